package com.dorvatro.klmvideo.widget.camera.glutils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Shared state of the recorder (camera count, preview state, record mode) and the folders it
 * writes to: recorded segments (temp), merged videos, cover frames and its cache, all under the
 * app's own storage. Each folder is created when asked for; every path ends with a separator.
 */
public class CameraGlUtils {

    /** Number of cameras the device has; 0 until the camera view has been resumed. */
    public static int numberOfCameras;
    /** 1 while the camera preview runs, 0 otherwise. */
    public static int previewState;
    /** 1 while the record page is in recording mode. */
    public static int recordMode;

    private static String dir(String name) {
        Context context = Utils.getApp();
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(new File(base, "camera"), name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String getCacheDirPath() {
        return dir("cache");
    }

    public static String getTempDirPath() {
        return dir("temp");
    }

    /** Folder of the recorded segments, merged into one video when recording ends. */
    public static String getOutputDir() {
        return getTempDirPath();
    }

    public static String getVideoPath() {
        return dir("video");
    }

    public static String getSaveDir() {
        return dir("cover");
    }

    /** Ends recording mode once a recording has been merged. */
    public static void reset() {
        recordMode = 0;
    }
}
