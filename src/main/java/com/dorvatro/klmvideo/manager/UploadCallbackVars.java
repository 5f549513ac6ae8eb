package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.utils.AccountManager;

import java.util.HashMap;

 /**
  * Reads the manager's currentVideo during construction, so it must be set first; there is no
  * topicId var.
  */
 class UploadCallbackVars extends HashMap<String, String> {
    UploadCallbackVars(UploadManager outer) {
        super();
        this.outer = outer;
        put("x:userId", AccountManager.getUserId());
        put("x:title", UploadCallbackVars.this.outer.currentVideo.title);
        put("x:duration", UploadCallbackVars.this.outer.currentVideo.duration + "");
        put("x:width", UploadCallbackVars.this.outer.currentVideo.width + "");
        put("x:height", UploadCallbackVars.this.outer.currentVideo.height + "");
    }

    final UploadManager outer;
}
