package com.vivo.mobilead.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/** Md5 sums and the random ids of ad requests. */
public class MD5Util {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A new request id: the md5 of a random uuid. */
    public static String createReqId() {
        return md5(UUID.randomUUID().toString());
    }

    /** A random id of 15 digits. */
    public static String getRandowID15() {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < 15; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
