/*
 * Map of OSS upload callback parameters. It holds the server endpoint under the upload base URL
 * and a body template whose ${...} placeholders the storage service fills, including the x: custom
 * variables supplied alongside. It keeps a reference to the UploadManager passed in.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

import java.util.HashMap;

 class UploadCallbackParams extends HashMap<String, String> {
    UploadCallbackParams(UploadManager uploadManager) {
        super();
        this.uploadManager = uploadManager;
        put("callbackUrl", CommonUtils.getUploadBaseUrl() + "/oss/callback");
        put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}" +
                "&userId=${x:userId}&title=${x:title}&duration=${x:duration}&width=${x:width}&height=${x:height}");
    }

    final UploadManager uploadManager;
}
