/*
 * Encrypts and decrypts short strings with RSA-OAEP, using SHA-256 for both the OAEP digest and
 * MGF1. decryptBase64 decodes Base64 text and decrypts it with the PKCS#8 private key from
 * NativeInfoProvider.getPrimaryInfo. encryptWithDefaultKey encrypts UTF-8 bytes with the X.509
 * public key from getSecondaryInfo and returns NO_WRAP Base64. Keys are decoded and parsed again
 * on every call, and a failure inside the crypto steps yields null rather than an exception.
 */
package com.calrizo.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RsaCipher {

    /**
     * With ECB the whole input is one RSA block, so OAEP with SHA-256 limits plaintext to the key
     * size in bytes minus 66: a 2048-bit key takes at most 256 - 66 = 190 bytes, and doFinal fails
     * beyond that.
     */
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    /**
     * Base64 编码的密文，解码并用内置私钥解密
     */
    public static String decryptBase64(String base64Cipher) {
        // Malformed Base64 is decoded outside any try block, so its IllegalArgumentException
        // reaches the caller; an empty string decodes to zero bytes and gives null.
        if (base64Cipher == null) return null;
        return decryptWithPrivateKey(Base64.decode(base64Cipher, Base64.NO_WRAP));
    }

    /**
     * 用内置私钥解密
     */
    private static String decryptWithPrivateKey(byte[] encrypted) {
        if (encrypted == null || encrypted.length <= 0) return null;
        String decrypted = null;
        try {
            byte[] keyBytes = Base64.decode(NativeInfoProvider.getPrimaryInfo(), Base64.NO_WRAP);

            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            RSAPrivateKey tempPrivateKey = (RSAPrivateKey) privateKey;

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

            // Both digests are pinned to SHA-256 so that decryption does not depend on whichever
            // MGF1 digest the provider would pick from the transformation name alone.
            AlgorithmParameterSpec AlgorithmParameter = new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
            //初始化加密器：模式（加密或解密）、密钥、AlgorithmParameterSpec实现类实例
            cipher.init(Cipher.DECRYPT_MODE, tempPrivateKey, AlgorithmParameter);

            // Ciphertext made with another key or other padding throws here and ends as null.
            byte[] decryptedByte = cipher.doFinal(encrypted);
            decrypted = new String(decryptedByte, "UTF-8");
        } catch (Exception e) {
            /* ignore */
        }
        return decrypted;
    }

    /**
     * 使用公钥加密
     *
     * @param plainBytes 原文字节数组
     * @param publicKey  公钥
     * @return Base64 编码的密文，失败时返回 null
     */
    private static String encryptWithPublicKey(byte[] plainBytes, String publicKey) {
        if (plainBytes == null || plainBytes.length <= 0) return null;
        String encryptedStr = null;
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);

            RSAPublicKey publicKey1 = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            //设置填充模式
            AlgorithmParameterSpec AlgorithmParameter = new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

            cipher.init(Cipher.ENCRYPT_MODE, publicKey1, AlgorithmParameter);

            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            // OAEP adds random padding, so the same text encrypts differently on each call;
            // NO_WRAP yields one line, the flag decryptBase64 decodes with.
            encryptedStr = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            /* ignore */
        }
        return encryptedStr;
    }

    /**
     * 使用内置公钥加密
     *
     * @param plainText 原文字符串
     */
    public static String encryptWithDefaultKey(String plainText) {
        if (plainText == null) return null;
        try {
            String key = NativeInfoProvider.getSecondaryInfo();
            return encryptWithPublicKey(plainText.getBytes("UTF-8"), key);
        } catch (Exception e) {
            /* ignore */
        }
        return null;
    }
}
