/*
 * Static capture settings: a log tag and a recording limit in milliseconds, here 30 seconds.
 */
package com.dorvatro.klmvideo.widget.camera.custom;

public class CaptureConfig {

    public static String     TAG               = "capture";
    public static int        maxRecordMillis   = 30000;

}
