/*
 * Map of x: custom variables for an OSS upload callback. They are read once at construction from
 * the current account and from the title, duration, width and height of the UploadManager's
 * currentVideo. Numbers are turned into strings by concatenation, so currentVideo must be set
 * before construction.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.utils.AccountManager;

import java.util.HashMap;

 class UploadCallbackVars extends HashMap<String, String> {
    UploadCallbackVars(UploadManager uploadManager) {
        super();
        this.uploadManager = uploadManager;
        put("x:userId", AccountManager.getUserId());
        put("x:title", UploadCallbackVars.this.uploadManager.currentVideo.title);
        put("x:duration", UploadCallbackVars.this.uploadManager.currentVideo.duration + "");
        put("x:width", UploadCallbackVars.this.uploadManager.currentVideo.width + "");
        put("x:height", UploadCallbackVars.this.uploadManager.currentVideo.height + "");
    }

    final UploadManager uploadManager;
}
