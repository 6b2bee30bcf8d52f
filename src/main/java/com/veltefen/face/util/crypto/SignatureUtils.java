/*
 * Signs a payload and returns lowercase hex. MD5 hashes the payload with the factor appended, and
 * the HMAC variants key a Mac with the factor's UTF-8 bytes. Any failure is rethrown as
 * IllegalStateException.
 */
package com.veltefen.face.util.crypto;

import com.veltefen.face.bean.api.base.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtils {
    public static String sign(String signFactor, String payload, SignatureAlgorithm algorithm) {
        try {
            byte[] digest;
            if (algorithm == SignatureAlgorithm.MD5) {
                // No key is used here: the factor is plain text concatenated after the payload
                // before hashing.
                digest = MessageDigest.getInstance("MD5").digest((payload + signFactor).getBytes(StandardCharsets.UTF_8));
            } else {
                Mac mac = Mac.getInstance(algorithm.getJcaName());
                mac.init(new SecretKeySpec((signFactor == null ? "" : signFactor).getBytes(StandardCharsets.UTF_8), algorithm.getJcaName()));
                digest = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, so the output is 64 characters for HMAC-SHA256, 40 for
                // HMAC-SHA1 and 32 for MD5; byte 0x0A prints as 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
