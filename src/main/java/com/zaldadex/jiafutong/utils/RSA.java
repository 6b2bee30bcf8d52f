/*
 * Encrypts and decrypts UTF-8 strings with RSA and PKCS#1 v1.5 padding. Keys come in as Base64,
 * and ciphertext is produced or consumed as Base64 through Base64Util2.
 */
package com.zaldadex.jiafutong.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    public static String encrypt(String data, String publicKey) throws Exception {
        // The public key must be X.509 SubjectPublicKeyInfo bytes. Any parsing or cipher failure
        // is thrown to the caller.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Util2.decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Line breaks are stripped so the Base64 text stays on one line. The plaintext must fit in
        // one block of key size in bytes minus 11, for example 117 bytes for a 1024-bit key.
        return Base64Util2.encode(cipher.doFinal(data.getBytes("UTF-8"))).replaceAll("\r", "").replaceAll("\n", "");
    }

    public static String decrypt(String data, String privateKey) throws Exception {
        // The private key must be PKCS#8 bytes.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Util2.decode(privateKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64Util2.decode(data)), "UTF-8");
    }
}
