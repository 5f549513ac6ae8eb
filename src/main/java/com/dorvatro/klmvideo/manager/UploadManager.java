/*
 * Singleton that uploads locally recorded videos to Alibaba OSS one at a time and tracks them in a
 * local LocalVideo table. uploadNext picks the first pending video, or failing that the first
 * failed one; prepareUpload sets the buckets and current video, and startUpload issues a multipart
 * upload. Progress and completion go to callback classes that are given this manager. The server
 * is notified through an OSS callback whose body carries the user id, title, dimensions and an
 * optional topic id. Cover images are sent separately through uploadCover, and listeners learn of
 * changes through UploadCallBack, partly via a main-looper handler.
 */
package com.dorvatro.klmvideo.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.gen.LocalVideoDao;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.TopicVideoComment;

import java.util.HashMap;
import java.util.List;

public class UploadManager extends OssHolder {
    private static UploadManager mInstance = null;
    UploadCallBack uploadCallBack;
    /**
     * The handler is bound to the main looper, so anything posted by scheduleUpload runs on the UI
     * thread.
     */
    Handler mHandler = new UploadHandler(this, Looper.getMainLooper());
    /**
     * This is the single in-flight video upload. uploadNext and retryUpload start a new one only
     * when it is null or completed, which keeps uploads one at a time.
     */
    private OSSAsyncTask uploadTask;
    private String imageBucket;
    private String mBucket;
    private String coverKey;
    private String videoKey;
    LocalVideo currentVideo;
    private String uploadType = "MultipartUpload";

    /**
     * 单例模式获取上传管理类实例
     *
     * @return UploadManager
     */
    public static UploadManager getInstance() {

        if (mInstance == null) {
            synchronized (UploadManager.class) {
                // The check is repeated inside the lock so that two threads passing the first
                // check together create only one instance.
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 视频上传
     */
    public void startUpload() {
        if (currentVideo != null) {
            // The key is the current millis, "-", the md5 of cover plus title, and the title's
            // extension from its last dot. For example, a title "clip.mov" yields
            // "<millis>-<md5>.mov", while a title with no dot gets ".mp4".
            if (currentVideo.title != null && currentVideo.title.split("\\.") != null && currentVideo.title.split("\\.").length > 1) {
                videoKey = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.cover + currentVideo.title) + currentVideo.title.substring(currentVideo.title.lastIndexOf("."));
            } else {
                videoKey = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.cover + currentVideo.title) + ".mp4";
            }

        }
        // The file uploaded is the path in currentVideo.cover, stored under videoKey in mBucket,
        // which prepareUpload must have set first.
        MultipartUploadRequest request = new MultipartUploadRequest(mBucket, videoKey, currentVideo.cover);
        // CRC64 checking is enabled so the SDK verifies the uploaded data against a checksum.
        request.setCRC64(OSSRequest.CRC64Config.YES);

        /* 设置上传回调参数 */
        request.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", CommonUtils.getUploadBaseUrl() + "/oss/callback");
                put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}" +
                        "&userId=${x:userId}&title=${x:title}&duration=${x:duration}&width=${x:width}&height=${x:height}&topicId=${x:topicId}");
            }
        });

        request.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:userId", AccountManager.getUserId());
                put("x:title", currentVideo.title);
                put("x:duration", currentVideo.duration + "");
                put("x:width", currentVideo.width + "");
                put("x:height", currentVideo.height + "");
                // A topic id is sent only when the application's topicVideoCommentMap holds an
                // entry for this video's id.
                if (KLMApplication.getInstance().topicVideoCommentMap.containsKey(currentVideo.id)) {
                    TopicVideoComment topicVideoComment = KLMApplication.getInstance().topicVideoCommentMap.get(currentVideo.id);
                    put("x:topicId", topicVideoComment.topicId + "");
                    Logger.d("byron", "topicId = " + topicVideoComment.topicId);
                }
            }
        });

        request.setProgressCallback(new UploadProgressCallback(this));

        // The task is kept so that uploadNext and retryUpload can test completion, and pauseUpload
        // and deleteVideo can cancel it.
        uploadTask = oss.asyncMultipartUpload(request, new MultipartUploadCallback(this));
    }



    /**
     * 获取正在上传的视频
     *
     * @return List<LocalVideo>
     */
    public List<LocalVideo> getUploadingVideos() {
        return VideoManager.getInstance().getPendingLocalVideos();
    }

    /**
     * 获取失败视频
     *
     * @return List<LocalVideo>
     */
    public List<LocalVideo> getFailedVideos() {
        return VideoManager.getInstance().getFailedLocalVideos();
    }

    public void initOssClient() {
        // Credentials come from StsCredentialProvider, which is given this manager. The client is
        // built lazily by prepareUpload when oss is still null.
        StsCredentialProvider credentialProvider = new StsCredentialProvider(this);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        oss = new OSSClient(KLMApplication.getMainActivity(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

    }

    /**
     * 自动上传下一个视频
     */
    public void uploadNext() {
        // Returns with nothing changed while offline or while an upload is running, so callers may
        // invoke it at any time.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (uploadTask != null && !uploadTask.isCompleted()) {
            return;
        }
        // Pending videos take priority over failed ones, and only the first of either list is
        // started.
        List<LocalVideo> videos = VideoManager.getInstance().getPendingLocalVideos();
        if (videos != null && videos.size() > 0) {
            currentVideo = videos.get(0);
            prepareUpload(currentVideo);
            startUpload();
            if (uploadCallBack != null) {
                uploadCallBack.uploadStateChanged();
            }
            return;
        }
        List<LocalVideo> failedVideos = VideoManager.getInstance().getFailedLocalVideos();
        if (failedVideos != null && failedVideos.size() > 0) {
            currentVideo = failedVideos.get(0);
            prepareUpload(currentVideo);
            startUpload();
            // Status -1 is saved only for a video restarted from the failed list, after its upload
            // has been started; the pending path writes no status here.
            currentVideo.status = -1;
            KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
            if (uploadCallBack != null) {
                uploadCallBack.uploadStateChanged();
            }
        }
    }

    /**
     * 暂停上传
     *
     * @param video LocalVideo
     */
    public void pauseUpload(LocalVideo video) {
        // Ids are compared by their String.valueOf text.
        if (uploadTask != null && currentVideo != null && String.valueOf(currentVideo.id).equals(String.valueOf(video.id))) {
            uploadTask.cancel();
        }
        // Status 0 is saved for the given video; the running task is cancelled only if it uploads this video.
        video.status = 0;
        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(video);
        scheduleUpload();
    }

    final void scheduleUpload() {
        // UploadStateNotifier is run on the main thread 300 ms later rather than at once.
        mHandler.postDelayed(new UploadStateNotifier(this), 300);
    }

    /**
     * 上传封面图片
     *
     * @param video LocalVideo
     * @param id    视频在服务器ID
     */
    public void uploadCover(LocalVideo video, String id) {
        if (currentVideo != null) {
            // The key is built from currentVideo.picture: millis, "-", its md5 and its extension,
            // or ".jpg" when it has no dot. The file read is the argument's video.picture, stored
            // in imageBucket.
            if (currentVideo.picture != null && currentVideo.picture.split("\\.").length > 1) {
                coverKey = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.picture) + currentVideo.picture.substring(currentVideo.picture.lastIndexOf("."));
            } else {
                coverKey = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.picture) + ".jpg";
            }

        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(imageBucket, coverKey, video.picture);
        TextUtils.isEmpty(video.picture);
        putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);

        /* 设置上传回调参数*/
        putObjectRequest.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", CommonUtils.getUploadBaseUrl() + "/oss/coverCallback");
                // The body asks OSS to include the image width, height and format. x:id carries
                // the server-side video id so that the cover is linked to that video.
                put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}" +
                        "&width=${imageInfo.width}&height=${imageInfo.height}&format=${imageInfo.format}&userId=${x:userId}&id=${x:id}");
            }
        });

        putObjectRequest.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:userId", AccountManager.getUserId());
                put("x:id", id);
            }
        });
        oss.asyncPutObject(putObjectRequest, new PutObjectCallback(this));
    }

    /**
     * 设置UploadCallBack
     *
     * @param uploadCallBack UploadCallBack
     */
    public void setUploadCallBack(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }


    /**
     * 查询视频
     *
     * @param userId   用户ID
     * @param status   状态
     * @param callBack 回调
     */
    public void queryVideos(String userId, int status, final DataCallBack callBack) {
        VideoManager.getInstance().saveRecordPosition(userId, status, callBack);
    }

    /**
     * 删除视频
     *
     * @param id 视频ID
     */
    public void deleteVideo(String id, DataCallBack callBack) {
        /**删除本地数据库记录**/
        LocalVideo video = null;
        try {
            // Any exception from the lookup leaves video null, so nothing is deleted and no task
            // is cancelled.
            video = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().queryBuilder()
                    .where(LocalVideoDao.Properties.Id.eq(id)
                    )
                    .unique();

        } catch (Exception e) {

        }

        if (video != null) {
            // For a video with status -1, whatever task uploadTask holds is cancelled before the
            // row is deleted.
            if (video.status == -1) {
                if (uploadTask != null) {
                    uploadTask.cancel();
                }
            }
            KLMApplication.getInstance().getDaoSession().getLocalVideoDao().delete(video);
        }
    }

    /**
     * 准备视频上传所需信息
     *
     * @param video LocalVideo
     */
    public void prepareUpload(LocalVideo video) {
        // The OSS client is created once, on the first prepare.
        if (oss == null) {
            initOssClient();
        }

        // Buckets are chosen by the Profile environment. If no environment matches, mBucket and
        // imageBucket keep their earlier values, which start out null.
        if (Profile.isPre() || Profile.isOfficial()) {
            mBucket = "klm-user-upload";
        } else if (Profile.isTest()) {
            mBucket = "klm-user-upload-test";
        }

        if (Profile.isPre() || Profile.isOfficial() || Profile.isTest()) {
            imageBucket = "klm-img";
        }

        currentVideo = video;
    }

    /**
     * 删除视频
     *
     * @param id       ID
     * @param callBack 回调
     */
    public void removeVideo(String id, DataCallBack callBack) {
        // The local row is removed first. The callback is used only by VideoManager.reportVideo,
        // because deleteVideo does not call it.
        deleteVideo(id, callBack);
        VideoManager.getInstance().reportVideo(id, callBack);
    }

    /**
     * 重试上传
     *
     * @param video LocalVideo
     */
    public void retryUpload(LocalVideo video) {
        // A retry starts only when no upload is in flight; otherwise the call does nothing and the
        // video's status is not changed.
        if (uploadTask == null || (uploadTask != null && uploadTask.isCompleted())) {
            prepareUpload(video);
            startUpload();
            video.status = -1;
            KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(video);
            Logger.e("callback", "111111111111111");
            scheduleUpload();

        }
    }



    /**
     * 加载用户本地上传视频
     *
     * @param userId 用户ID
     */
    public void loadUserVideos(String userId, DataCallBack callBack) {
        // Returns the logged-in account's local videos, newest upload time first, and answers the
        // callback synchronously.
        List<LocalVideo> videos = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().queryBuilder()
                .where(LocalVideoDao.Properties.UserId.eq(AccountManager.getUserId()))
                .orderDesc(LocalVideoDao.Properties.Uploadtime).list();
        callBack.onSuccess(videos, true);
    }

    /**
     * A single listener is registered through setUploadCallBack, and a later call replaces it.
     */
    public interface UploadCallBack {
        /**
         * 上传状态变更回调
         */
        void uploadStateChanged();
    }
}
