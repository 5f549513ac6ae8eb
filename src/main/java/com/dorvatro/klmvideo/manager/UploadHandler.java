/*
 * Drives the upload queue on a looper. Message 1000 (multipart success, with obj holding the
 * server body) parses an UploadVideoResultBean: when an item came back it deletes the local record
 * and starts the cover upload, and when the code is not 0 it resets the video's status and
 * percent. Message 1001 (multipart failure) sets the status to 0. After either message, the first
 * video from getFailedLocalVideos becomes currentVideo, its upload starts and its status is saved
 * as -1. Message 1002 calls scheduleUpload.
 */
package com.dorvatro.klmvideo.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.resultbean.UploadVideoResultBean;

import java.util.List;

class UploadHandler extends Handler {
    final UploadManager uploadManager;

    UploadHandler(UploadManager uploadManager, Looper looper) {
        super(looper);
        this.uploadManager = uploadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                // msg.obj must not be null, because toString() is called on it. fastjson returns
                // null for empty text, which sends the result to the reset branch.
                UploadVideoResultBean resultBean = JSON.parseObject(msg.obj.toString(), UploadVideoResultBean.class);
                // A code 0 reply without data or item matches neither branch, so the local record
                // is left as it is.
                if (resultBean != null && resultBean.code == 0 && resultBean.data != null && resultBean.data.item != null) {
                    //上传视频成功
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().delete(uploadManager.currentVideo);
                    // The item id is joined to an empty string to pass it as text; for example, id
                    // 42 becomes "42".
                    uploadManager.uploadCover(uploadManager.currentVideo, resultBean.data.item.id + "");
                } else if (resultBean == null || resultBean.code != 0){
                    //视频上传成功，资源服务器返回异常
                    uploadManager.currentVideo.status = 0;
                    uploadManager.currentVideo.percent = 0;
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(uploadManager.currentVideo);
                }
                // Picks the next video to upload. startUpload runs before the status is set to -1
                // and saved, so the record shows -1 only after the upload has begun.
                List<LocalVideo> videos = VideoManager.getInstance().getFailedLocalVideos();
                if (videos != null && videos.size() > 0){
                    uploadManager.currentVideo = videos.get(0);
                    uploadManager.startUpload();
                    uploadManager.currentVideo.status = -1;
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(uploadManager.currentVideo);
                }
                break;
            }
            case 1001: {
                uploadManager.currentVideo.status = 0;
                KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(uploadManager.currentVideo);
                List<LocalVideo> videos = VideoManager.getInstance().getFailedLocalVideos();
                if (videos != null && videos.size() > 0){
                    uploadManager.currentVideo = videos.get(0);
                    uploadManager.startUpload();
                    uploadManager.currentVideo.status = -1;
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(uploadManager.currentVideo);
                }
            }
            case 1002:
                uploadManager.scheduleUpload();
                break;
            default:
                break;
        }
    }
}
