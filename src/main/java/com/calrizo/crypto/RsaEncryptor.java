/*
 * Encrypts UTF-8 text with RSA-OAEP, using SHA-256 for the digest and MGF1, and returns NO_WRAP
 * Base64, or null on any failure. encryptString takes the Base64 X.509 public key from the caller.
 * encryptWithRemoteKey reads that key from ConfigManager, and encryptWithDefaultKey joins the two
 * DefaultKeyParts; both funnel into encryptBytesWithKey.
 */
package com.calrizo.crypto;

import android.util.Base64;

import com.calrizo.ad.plugin.ConfigManager;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RsaEncryptor {
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    /**
     * 使用配置的公钥加密文本
     *
     * @return Base64 编码的密文，失败时返回 null，对空字符串、null 不进行加密
     */
    public static String encryptWithRemoteKey(String plainText) {
        // The key is read on each call, so a changed config applies to the next encryption; a key
        // that fails to decode or parse gives null.
        final String key = ConfigManager.getInstance().getPublicKey();
        return encryptString(plainText, key);
    }

    /**
     * 使用传入的公钥加密文本
     *
     * @return Base64 编码的密文，失败时返回 null，对空字符串、null 不进行加密
     */
    public static String encryptString(String plainText, String key) {
        if (plainText == null) return null;
        try {
            return encryptBytesWithKey(plainText.getBytes("UTF-8"), key);
        } catch (Exception e) {
            /* ignore */
        }
        return null;
    }

    /**
     * 使用公钥加密
     *
     * @param plainBytes 原文字节数组
     * @param publicKey  公钥
     * @return Base64 编码的密文，失败时返回 null，对空字符串不进行加密
     */
    private static String encryptBytesWithKey(byte[] plainBytes, String publicKey) {
        // Empty text becomes zero bytes and returns null here, not an encrypted empty string.
        if (plainBytes == null || plainBytes.length <= 0) return null;
        String encryptedStr = null;
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);

            PublicKey publicKey1 = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            RSAPublicKey tempPublicKey = (RSAPublicKey) publicKey1;

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            //设置填充模式
            AlgorithmParameterSpec AlgorithmParameter = new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

            cipher.init(Cipher.ENCRYPT_MODE, tempPublicKey, AlgorithmParameter);

            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            encryptedStr = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            /* ignore */
        }
        return encryptedStr;
    }

    /**
     * 使用内置公钥加密文本
     *
     * @return Base64 编码的密文，失败时返回 null，对空字符串、null 不进行加密
     */
    public static String encryptWithDefaultKey(String plainText) {
        // The key text is the first part followed by the second; only the joined string is passed
        // on as the Base64 X.509 key.
        String key = DefaultKeyParts.getFirstPart() + DefaultKeyParts.getSecondPart();
        return encryptString(plainText, key);
    }
}
