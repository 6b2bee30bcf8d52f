/*
 * Maps each sign-type label to the JCA algorithm name that the JDK's Mac and MessageDigest lookups
 * accept.
 */
package com.veltefen.face.bean.api.base;

public enum SignatureAlgorithm {
    HMAC_SHA256("HMAC-SHA256", "HmacSHA256"),
    HMAC_SHA1("HMAC-SHA1", "HmacSHA1"),
    MD5("MD5", "MD5");

    private final String name;
    private final String jcaName;

    SignatureAlgorithm(String name, String jcaName) {
        this.name = name;
        this.jcaName = jcaName;
    }

    public String getName() {
        return name;
    }

    public String getJcaName() {
        return jcaName;
    }

    /**
     * Matches the label case-insensitively, not the constant name: "hmac-sha1" gives HMAC_SHA1,
     * but "HMAC_SHA1" or null throws IllegalArgumentException.
     */
    public static SignatureAlgorithm fromString(String name) {
        for (SignatureAlgorithm algorithm : values()) {
            if (algorithm.name.equalsIgnoreCase(name)) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown sign type: " + name);
    }
}
