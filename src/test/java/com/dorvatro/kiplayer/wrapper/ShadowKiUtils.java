package com.dorvatro.kiplayer.wrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the native library "kiutils" that KiUtils loads on a device and that the JVM host
 * can't have (registered for every Robolectric run in robolectric.properties). The message digest
 * is a plain MD5 hex of the signed text, the message encoding passes the data on as it is, and
 * event reports go nowhere.
 */
@Implements(KiUtils.class)
public class ShadowKiUtils {

    @Implementation
    protected static void _nativeEventReport(String ev, int val, String ex) {
    }

    @Implementation
    protected static String _nativeMessageDigest(String key) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Implementation
    protected static String _nativeMessageMagic(String key) {
        return key;
    }
}
