// Stand-in for the Qihoo answer SDK's DeviceUtils (com.qihoo.answer.sdk.utils.DeviceUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    /** A stable id for this install (the SDK's "m2"): the hex MD5 of the Android id. */
    public static String getIMEI2(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(androidId);
        }
    }

    /** Total memory in kB, from /proc/meminfo; empty when it cannot be read. */
    public static String getMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                return line.replaceAll("[^0-9]", "");
            }
        } catch (IOException ignored) {
        }
        return "";
    }
}
