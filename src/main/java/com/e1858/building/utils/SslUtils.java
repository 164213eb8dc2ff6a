/*
 * Builds a TLS socket factory and its matching trust manager from X.509 certificate streams and an
 * optional BKS client key store. createSslConfig first makes the trust manager from an in-memory
 * key store holding just those certificates, then the key managers, then initializes one
 * SSLContext with both. Every security exception is wrapped in an IOException, so callers handle a
 * single checked type.
 */
package com.e1858.building.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS setup: trusts only the given certificates (such as assets/mjmh_server.cer), with an
 * optional client certificate (BKS).
 */
public class SslUtils {

    private SslUtils() {
    }

    /**
     * Holds the socket factory together with the trust manager inside its context, for clients
     * that need both; only createSslConfig fills the fields.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certs    trusted certificates (X.509), closed after reading
     * @param bks      client key store (BKS); without a client certificate when null
     * @param password password of the client key store
     */
    public static SslConfig createSslConfig(InputStream[] certs, InputStream bks, String password) throws IOException {
        try {
            X509TrustManager trustManager = createTrustManager(certs);
            KeyManager[] keyManagers = createKeyManagers(bks, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the platform choose its default source of randomness.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

            SslConfig config = new SslConfig();
            config.socketFactory = sslContext.getSocketFactory();
            config.trustManager = trustManager;
            return config;
        } catch (GeneralSecurityException e) {
            throw new IOException("SSL 配置失败", e);
        }
    }

    private static X509TrustManager createTrustManager(InputStream[] certs) throws IOException, GeneralSecurityException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null turns the new key store into an empty, initialized store;
        // setCertificateEntry fails on a store that was never loaded.
        keyStore.load(null, null);
        int index = 0;
        if (certs != null) {
            for (InputStream in : certs) {
                // Null entries are skipped without using up an index, so {a, null, b} stores
                // aliases cert0 and cert1.
                if (in == null) {
                    continue;
                }
                try {
                    Certificate certificate = factory.generateCertificate(in);
                    keyStore.setCertificateEntry("cert" + index++, certificate);
                } finally {
                    // The stream is closed even when parsing fails; the exception then propagates
                    // and later streams stay unread.
                    in.close();
                }
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing this key store rather than null keeps the system's default roots out of the
        // trust decision.
        tmf.init(keyStore);
        // The first X509TrustManager the factory offers is returned.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    private static KeyManager[] createKeyManagers(InputStream bks, String password) throws IOException, GeneralSecurityException {
        if (bks == null || password == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The same password opens the store and, on the next lines, unlocks its private keys.
            keyStore.load(bks, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } finally {
            bks.close();
        }
    }
}
