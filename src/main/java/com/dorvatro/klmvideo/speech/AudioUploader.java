/*
 * Uploads a recorded audio comment to an OSS bucket and has OSS call the app's server with the
 * comment's fields once the object is stored. On first use the singleton's constructor builds the
 * shared OSS client with credentials from StsCredentialProvider and picks the bucket from the
 * build profile. upload names the object and attaches the callback URL, body template and custom
 * variables. It then starts an asynchronous put whose result goes to UploadCompletedCallback and
 * whose progress goes to UploadProgressCallback.
 */
package com.dorvatro.klmvideo.speech;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.manager.UploadManager;
import com.dorvatro.klmvideo.resultbean.AudioComment;

import java.util.HashMap;

public class AudioUploader {

    private String mBucket;

    /**
     * Static, so every instance shares one client; initBucket builds it only while it is null.
     */
    private static OSS oss;
    private static AudioUploader sInstance;

    /**
     * Handle of the latest asynchronous put; each upload overwrites it.
     */
    private OSSAsyncTask uploadTask;

    private AudioUploader() {
        initBucket();
    }

    public static AudioUploader getInstance() {
        if (sInstance == null) {
            synchronized (UploadManager.class) {
                if (sInstance == null) {
                    sInstance = new AudioUploader();
                }
            }
        }
        return sInstance;
    }

    public void initOss() {
        StsCredentialProvider credentialProvider = new StsCredentialProvider(this);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(KLMApplication.getMainActivity(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider);
    }

    public void initBucket() {
        if (oss == null) {
            initOss();
        }

        // Pre-release and official profiles share one bucket name and test builds use another; any
        // other profile leaves mBucket null.
        if (Profile.isPre() || Profile.isOfficial()) {
            mBucket = "comment-audio";
        } else if (Profile.isTest()) {
            mBucket = "comment-audio-test";
        } else {
            return;
        }
    }

    public void upload(AudioComment comment, AudioUploadCallBack callBack) {

        // The key is the current millisecond time, an underscore, the MD5 of the video position
        // text and ".wav". For example, time 1000 and position 12000 give "1000_", then the MD5 of
        // "12000", then ".wav".
        String objectKey = System.currentTimeMillis() + "_" + CommonUtils.md5(String.valueOf(comment.videoPosition)) + ".wav";
        Logger.debug("speech_log", "objectKey = " + objectKey);
        PutObjectRequest request = new PutObjectRequest(mBucket, objectKey, comment.audioFilePath);
        // Asks the SDK to check the uploaded data with a CRC64 checksum.
        request.setCRC64(OSSRequest.CRC64Config.YES);
        request.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", CommonUtils.getUploadBaseUrl() + "/oss/audioCallback");
                // OSS fills in the ${...} placeholders, the built-in ones from the stored object
                // and the x: ones from the variables set below. The server's reply comes back as
                // the callback return body.
                put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}" +
                        "&userId=${x:userId}&videoId=${x:videoId}&content=${x:content}&videoTime=${x:videoTime}" +
                        "&replayCommentId=${x:replayCommentId}&audioLength=${x:audioLength}");
            }
        });

        request.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:userId", AccountManager.getUserId());
                put("x:videoId", comment.videoId);
                put("x:content", comment.words);
                put("x:videoTime", String.valueOf(comment.videoPosition));
                // A null or empty commentId is sent as "0".
                put("x:replayCommentId", TextUtils.isEmpty(comment.commentId) ? "0" : comment.commentId);
                Logger.debug("speech_log", "comment.commentId = " + comment.commentId);
                put("x:audioLength", String.valueOf(comment.audioLength));
            }
        });

        request.setProgressCallback(new UploadProgressCallback(this));

        // Returns at once; the outcome arrives later through UploadCompletedCallback.
        uploadTask = oss.asyncPutObject(request, new UploadCompletedCallback(this, callBack));
    }
}
