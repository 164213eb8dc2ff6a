package com.e1858.building.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密（DESede/CBC/PKCS5Padding，密文为不换行的 Base64）。
 * 用于保存临时密码（prefs tempMd5Pwd）和加密的请求/响应转换器（network/Encryp*）。
 */
public class TripleDesUtils {

    /**
     * 本应用自己的密钥（24 字节），与服务器方无关；换密钥后旧的密文无法解开
     */
    private static final String KEY = "mjmh-building-3des-key!!";

    /**
     * 本应用自己的向量（8 字节）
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
