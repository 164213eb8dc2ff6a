package com.e1858.building.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES encryption/decryption (DESede/CBC/PKCS5Padding, ciphertext as Base64 without line breaks).
 * Used to store the temporary password (prefs tempMd5Pwd) and by the encrypting request/response
 * converters (network/Encryp*).
 */
public class TripleDesUtils {

    /**
     * This app's own key (24 bytes), unrelated to the server's; after a key change, old ciphertexts
     * can no longer be decrypted
     */
    private static final String KEY = "mjmh-building-3des-key!!";

    /**
     * This app's own IV (8 bytes)
     */
    private static final String IV = "mjmh2018";

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private TripleDesUtils() {
    }

    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText) throws Exception {
        Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
        byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
        return new String(decrypted, UTF_8);
    }

    private static Cipher createCipher(int mode) throws Exception {
        DESedeKeySpec keySpec = new DESedeKeySpec(KEY.getBytes(UTF_8));
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(UTF_8)));
        return cipher;
    }
}
