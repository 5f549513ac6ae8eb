// Stand-in for the Qihoo LiveCloud SDK's MD5 (com.qihoo.livecloud.tools.MD5), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** Lower-case hex MD5 of the bytes. */
    public static String encryptMD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptMD5(String text) {
        return encryptMD5(text.getBytes(StandardCharsets.UTF_8));
    }
}
