/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding and carries the
 * ciphertext as Base64 text through Base64Util2; the two methods undo each other when given the
 * same key.
 */
package com.zaldadex.jiafutong.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加密工具类
 */
public class EncryparamUtils {
    /**
     * 3des加密
     *
     * @param src
     * @param private_key
     * @return
     * @throws Exception
     */
    public static String encrypt3DES(String src, String private_key) throws Exception {

        // The key string's UTF-8 bytes go into DESedeKeySpec, which uses the first 24 bytes and
        // throws InvalidKeyException when there are fewer.
        DESedeKeySpec dks = new DESedeKeySpec(private_key.getBytes("UTF-8"));

        SecretKey securekey = SecretKeyFactory.getInstance("DESede").generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // The plaintext is encoded with the platform default charset, and decrypt3DES rebuilds the
        // string with the default charset, so both ends need the same default.
        byte[] bytes = cipher.doFinal(src.getBytes());

        // Carriage returns and line feeds are removed from the encoded text, leaving one unbroken
        // line.
        return Base64Util2.encode(bytes).replaceAll("\r", "").replaceAll("\n", "");
    }

    /**
     * 3des解密
     *
     * @param crypto
     * @param private_key
     * @return
     * @throws Exception
     */
    public static String decrypt3DES(String crypto, String private_key) throws Exception {
        byte[] bytesrc = Base64Util2.decode(crypto);
        DESedeKeySpec dks = new DESedeKeySpec(private_key.getBytes("UTF-8"));
        SecretKey securekey = SecretKeyFactory.getInstance("DESede").generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // A wrong key or altered ciphertext usually fails the padding check here; every exception
        // propagates to the caller.
        byte[] retByte = cipher.doFinal(bytesrc);
        return new String(retByte);
    }
}
