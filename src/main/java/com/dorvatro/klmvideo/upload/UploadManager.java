/*
 * Uploads locally stored videos one at a time to object storage with the OSS SDK's multipart
 * upload, then uploads each video's cover image tagged with the id the server returns. The methods
 * share currentVideo, uploadTask, the bucket names and the object keys, so prepareUpload must run
 * before startMultipartUpload to create the client and pick the buckets. Upload state is kept in
 * the LocalVideo status column: -1 while uploading and 0 after a failure or pause. SDK completion
 * callbacks post messages 1000, 1001 and 1002 to a Handler on the main looper. That Handler saves
 * the outcome, restarts the first error video, and tells the UploadCallBack listener after a 300
 * ms delay.
 */
package com.dorvatro.klmvideo.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.PersistentCookieStore;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.request.RequestUrlHolder;
import com.dorvatro.klmvideo.data.DataCallBack;
import com.dorvatro.klmvideo.data.LocalVideoRepository;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.gen.LocalVideoDao;
import com.dorvatro.klmvideo.resultbean.STSTokenResultBean;
import com.dorvatro.klmvideo.resultbean.UploadVideoResultBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class UploadManager extends OssUploadBase {

    /**
     * The single shared instance created by getInstance; all upload state below lives on it.
     */
    private static UploadManager instance;
    /**
     * The multipart task now running. startUpload and uploadNext start a new upload only when this
     * is null or completed, and pauseUpload and deleteLocalVideo cancel it.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Listener told about upload state changes; every call site checks it for null first.
     */
    private UploadManager.UploadCallBack callBack;
    private String uploadTag = "MultipartUpload";
    /**
     * Set by prepareUpload from the active profile; they stay null until it runs.
     */
    private String videoBucket;
    private String pictureBucket;
    /**
     * Object keys rebuilt for each upload as millis-md5 plus file extension, so repeated uploads
     * of one file get distinct keys.
     */
    private String videoObjectName;
    private String pictureObjectName;

    /**
     * The video being uploaded. The message handler and uploadCover read it, so it must be set
     * before startMultipartUpload.
     */
    LocalVideo currentVideo;
    /**
     * Runs on the main looper. Message 1000 carries the server callback body in obj after a video
     * upload, 1001 signals a failed video upload, and 1002 signals that a cover upload has
     * finished.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000://上传成功
                    // Parses the body that the business server returned to the OSS callback
                    // configured in startMultipartUpload.
                    UploadVideoResultBean bean = JSON.parseObject(msg.obj.toString(), UploadVideoResultBean.class);
                    // Only a code-0 reply with an item removes the local row and uploads the cover
                    // under the server id. A code-0 reply without data or item matches neither
                    // branch and leaves the row as it was.
                    if (bean != null && bean.code == 0 && bean.data != null && bean.data.item != null) {
                        //上传video成功，并通过oss成功返回videoid，上传成功后删除数据库本地对象
                        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().delete(currentVideo);
                        // currentVideo is no longer in the database, but the in-memory object
                        // still holds the picture path that uploadCover needs.
                        uploadCover(currentVideo, "" + bean.data.item.id);
                    } else if (bean == null || bean.code != 0) {
                        //上传失败
                        currentVideo.status = 0;
                        // Resetting progress along with status makes a failed video show zero
                        // percent until it is retried.
                        currentVideo.percent = 0;
                        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                    }
                    // After either outcome, the first error video is restarted, if one exists.
                    // This reuses the bucket fields from the last prepareUpload call and sets
                    // status -1 only after the task has started.
                    List<LocalVideo> tasks = LocalVideoRepository.getInstance().getErrorVideos();
                    if (tasks != null && tasks.size() > 0) {
                        currentVideo = tasks.get(0);
                        startMultipartUpload();
                        currentVideo.status = -1;
                        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                    }
                    break;
                case 1001: //上传失败
                    // Status 0 marks the video as no longer uploading so the list shows it as
                    // failed.
                    currentVideo.status = 0;
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                    List<LocalVideo> tmpList = LocalVideoRepository.getInstance().getErrorVideos();
                    if (tmpList != null && tmpList.size() > 0) {
                        currentVideo = tmpList.get(0);
                        startMultipartUpload();
                        currentVideo.status = -1;
                        //重试
                        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                    }
                    // Case 1000 does not notify here; the listener is reached through the 1002
                    // message once the cover upload ends.
                    notifyStateChanged();
                    break;
                case 1002: //封面上传结束
                    notifyStateChanged();
                    break;
            }
        }
    };

    public UploadManager() {
    }

    /**
     * Creates the instance on the first call; the re-check inside the lock stops two threads from
     * both creating one.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private void notifyStateChanged() {
        // The listener runs 300 ms later on the main thread. For example, startUpload saves status
        // -1 and the listener reads the list 300 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    Logger.e("callback","22222222222222");
                    callBack.uploadStateChanged();
                }
            }
        }, 300);
    }

    /**
     * 上传封面
     *
     * @param video
     * @param id
     */
    public void uploadCover(LocalVideo video, final String id) {
        // The key is built from currentVideo, not from the video parameter. For "/a/b.png" it is
        // "<millis>-<md5>.png", and a path with no dot gets ".jpg". If currentVideo is null, the
        // previous key is reused.
        if (currentVideo != null) {
            if (currentVideo.picture != null && currentVideo.picture.split("\\.").length > 1) {
                pictureObjectName = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.picture) + currentVideo.picture.substring(currentVideo.picture.lastIndexOf("."));
            } else {
                pictureObjectName = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.picture) + ".jpg";
            }
        }
        // Uploads the local file at video.picture to the picture bucket under the key just built.
        PutObjectRequest put = new PutObjectRequest(pictureBucket, pictureObjectName, video.picture);

        if (!TextUtils.isEmpty(video.picture)) {
        }
        // 使用CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 上传成功后OSS服务器回调业务服务器
        put.setCallbackParam(new HashMap<String, String>() {
            {
                // After storing the image, OSS posts callbackBody to this URL. It fills the ${...}
                // placeholders itself and the ${x:...} ones from the callback vars below.
                put("callbackUrl", CommonUtils.nd() + "/oss/coverCallback");
                put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}"
                        + "&size=${size}&mimeType=${mimeType}"
                        + "&width=${imageInfo.width}&height=${imageInfo.height}&format=${imageInfo.format}"
                        + "&userId=${x:userId}&id=${x:id}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:userId", AccountManager.getUserId());
                // Links the cover to the server-side video id taken from the 1000 reply.
                put("x:id", id);
            }
        });

        // Both outcomes send 1002, so the listener is notified even when the cover upload fails.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mHandler.sendEmptyMessage(1002);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setCallBack(UploadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 上传前的准备工作：
     * 1、获取OSS客户端
     * 2、设置BucketName
     * 3、获取当前的上传任务对象
     *
     * @param video
     */
    public void prepareUpload(LocalVideo video) {
        // Creates the client on the first call only; later uploads reuse it and its credential
        // provider.
        if(ossClient ==null){
            initOssClient();
        }
        // If none of the three profile checks holds, both buckets keep their previous values,
        // which are null the first time.
        if(Profile.lx() || Profile.lz()){
            videoBucket = "klm-user-upload";
        }else if(Profile.ly()){
            videoBucket="klm-user-upload-test";
        }
        if(Profile.lx() || Profile.lz()){
            pictureBucket = "klm-img";
        }else if(Profile.ly()){
            pictureBucket="klm-img";
        }
        currentVideo = video;
    }

    /**
     * 获取当前的视频列表数据
     *
     * @param page
     * @param callBack
     */
    public void loadVideoList(String uid, int page, DataCallBack callBack) {
        // Delegates to the repository, which delivers the page through callBack.
        LocalVideoRepository.getInstance().loadVideoList(uid, page, callBack);
    }

    /**
     * 开始上传视频
     *
     * @param video
     */
    public void startUpload(LocalVideo video) {
        // Starts only when no task exists or the last one has completed; otherwise the call does
        // nothing and the video's status is unchanged.
        if (uploadTask == null || (uploadTask != null && uploadTask.isCompleted())) {//没有上传任务，可以开始上传
            prepareUpload(video);
            startMultipartUpload();
            // Status -1 marks the video as uploading and is saved after the task is started.
            video.status = -1;
            KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(video);
            Logger.e("callback","111111111111111");
            notifyStateChanged();
        }
    }

    /**
     * 查询本地数据库已存在的Video
     *
     * @param uid
     * @param callBack
     */
    public void queryLocalVideos(String uid, DataCallBack callBack) {
        // A synchronous query of every local video for uid, newest Uploadtime first; callBack runs
        // on the caller's thread before this returns.
        List<LocalVideo> videoList = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().queryBuilder().where(LocalVideoDao.Properties.UserId.eq(uid))
                .orderDesc(LocalVideoDao.Properties.Uploadtime)
                .list();
        callBack.onSuccess(videoList, true);
    }

    /**
     * 暂停上传
     *
     * @param video
     */
    public void pauseUpload(LocalVideo video) {
        // Cancels whatever task is running, which is expected to be this video's upload.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        // Writing status 0 here stores the same value the failure path writes.
        video.status = 0;
        KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(video);
        notifyStateChanged();
    }

    /**
     * 删除一个视频，如果在在上传中，则与上传成功的删除方法不同
     *
     * @param videoId
     * @param callBack
     */
    public void deleteVideo(String videoId, DataCallBack callBack) {
        // Removes the local row first, then asks the repository to delete the video. The same
        // callBack goes to both, though deleteLocalVideo never calls it.
        deleteLocalVideo(videoId, callBack);
        LocalVideoRepository.getInstance().deleteVideo(videoId, callBack);
    }

    public void deleteLocalVideo(String videoId, DataCallBack callBack) {
        LocalVideo currentDeleteVideo = null;
        try {
            // A query error is swallowed and leaves the variable null, so nothing is deleted.
            currentDeleteVideo = (LocalVideo) KLMApplication.getInstance().getDaoSession().getLocalVideoDao().queryBuilder().where(LocalVideoDao.Properties.Id.eq(videoId)).unique();
        } catch (Exception e) {

        }
        if (currentDeleteVideo != null) {
            // Only a row marked uploading cancels uploadTask, because that task belongs to the
            // video currently being uploaded.
            if (currentDeleteVideo.status == -1) {//正在上传，先取消上传再删除
                if (uploadTask != null)
                    uploadTask.cancel();
                KLMApplication.getInstance().getDaoSession().getLocalVideoDao().delete(currentDeleteVideo);
            } else {
                KLMApplication.getInstance().getDaoSession().getLocalVideoDao().delete(currentDeleteVideo);
            }
        }
    }



    public void initOssClient() {
        // The SDK asks this provider for temporary credentials. It requests the URL from
        // RequestUrlHolder and sends the cookies stored in PersistentCookieStore.
        OSSFederationCredentialProvider credOwnSevr = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {
                OkHttpClient client = new OkHttpClient();
                RequestUrlHolder requestUrlHolder = new RequestUrlHolder();
                CookieManager cookieManager = new CookieManager(new PersistentCookieStore(KLMApplication.getInstance(), requestUrlHolder), CookiePolicy.ACCEPT_ALL);
                client.setCookieHandler(cookieManager);
                try {
                    Request request = new Request.Builder()
                            .header("User-Agent", KLMApplication.getUserAgent())
                            .url(requestUrlHolder.getUrl())
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        // Only an HTTP 200 reply with a non-empty body is parsed, and its data
                        // fields map one to one into the federation token.
                        if (response.code() == 200) {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final STSTokenResultBean tokenResultBean = JSONObject.parseObject(result, STSTokenResultBean.class);
                                if (tokenResultBean != null && tokenResultBean.data != null) {
                                    return new OSSFederationToken(tokenResultBean.data.AccessKeyId, tokenResultBean.data.AccessKeySecret,
                                            tokenResultBean.data.SecurityToken, tokenResultBean.data.Expiration);
                                }
                            }
                        }
                        // The body is closed here only when no token was returned.
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                }
                // Reached when the request fails, the status is not 200, or the reply has no data.
                return null;
            }
        };
        // Sets 15-second connect and socket timeouts, at most 5 concurrent requests, and 2 retries
        // after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The client is bound to the main activity's context and gets credentials through the
        // provider above.
        ossClient = new OSSClient(KLMApplication.getMainActivity(), "https://oss-cn-beijing.aliyuncs.com", credOwnSevr, conf);


    }

    /**
     * Implemented by the screen that shows the upload list; it is called whenever statuses may
     * have changed.
     */
    public interface UploadCallBack {
        public void uploadStateChanged();
    }

    /**
     * currentVideo.cover is the path of the local file being uploaded. For the title "clip.mov"
     * the key is "<millis>-md5(cover+title).mov", and a title without a dot gets ".mp4".
     */
    public void startMultipartUpload() {
        if (currentVideo != null) {
            if (currentVideo.title != null && currentVideo.title.split("\\.") != null && (currentVideo.title.split("\\.")).length > 1) {
                videoObjectName = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.cover + currentVideo.title) + currentVideo.title.substring(currentVideo.title.lastIndexOf("."));
            } else {
                videoObjectName = System.currentTimeMillis() + "-" + CommonUtils.md5(currentVideo.cover + currentVideo.title) + ".mp4";
            }
        }
        // Captured so that progress writes keep going to this video even after the handler moves
        // currentVideo to another one.
        final LocalVideo video = currentVideo;
        // 创建MultipartUploadRequest对象
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(videoBucket, videoObjectName, currentVideo.cover);

        // 使用CRC64校验
        multipartUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // 上传成功后OSS服务器回调业务服务器
        multipartUploadRequest.setCallbackParam(new HashMap<String, String>() {
            {
                // The server callback receives the stored object's details plus the x: values set
                // below.
                put("callbackUrl", CommonUtils.nd() + "/oss/callback");
                put("callbackBody", "bucket=${bucket}&fileKey=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}&userId=${x:userId}&title=${x:title}&duration=${x:duration}&width=${x:width}&height=${x:height}");
            }
        });
        multipartUploadRequest.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:userId", AccountManager.getUserId());
                // These values are read from currentVideo when the map is built, that is, when the
                // upload starts.
                put("x:title", currentVideo.title);
                put("x:duration", "" + currentVideo.duration);
                put("x:width", "" + currentVideo.width);
                put("x:height", "" + currentVideo.height);
            }
        });

        // Called repeatedly during the upload; each call saves the new percent through the
        // repository.
        multipartUploadRequest.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                Logger.e("[testMultipartUpload] - " + currentSize + " " + totalSize);
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                // Integer division gives a whole percent, so 512 of 2048 bytes gives 25. That
                // string is then parsed back into the int field.
                String result = numberFormat.format(100L * currentSize / totalSize);
                Logger.e("[testMultipartUpload] - " + result);
                video.percent = Integer.parseInt(result);
                LocalVideoRepository.getInstance().updateVideo(video);
            }
        });
        // 异步分块上传
        uploadTask = ossClient.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            // Passes the business server's reply, as returned through OSS, to the handler as
            // message 1000.
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // 上传成功
                // 获取服务器回调返回的内容
                Message message = Message.obtain(mHandler);
                message.what = 1000;
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                message.obj = serverCallbackReturnBody;
                message.sendToTarget();
            }

            // Client and service errors are handled alike: message 1001 marks the video failed and
            // starts the next retry.
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 处理客户端异常或者服务端异常
                mHandler.sendEmptyMessage(1001);
            }
        });

    }

    /**
     * Does nothing without a network connection or while a task is still running. It prefers
     * waiting videos over failed ones and calls the listener at once.
     */
    public void uploadNext() {
        if (!NetworkUtils.isConnected()) return;
        if (uploadTask == null || uploadTask.isCompleted()) {//没有上传任务，可以开始上传任务了
            List<LocalVideo> taskList = LocalVideoRepository.getInstance().getWaitingVideos();
            if (taskList != null && taskList.size() > 0) {
                // The first waiting video becomes current; prepareUpload must run before the
                // upload so the buckets and client exist.
                currentVideo = taskList.get(0);
                prepareUpload(currentVideo);
                startMultipartUpload();
                currentVideo.status = -1;
                KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                // Called directly, without the 300 ms delay.
                if (callBack != null) {
                    callBack.uploadStateChanged();
                }
            } else {
                // With no waiting videos, the first failed video is retried in the same way.
                List<LocalVideo> tmpList = LocalVideoRepository.getInstance().getErrorVideos();
                if (tmpList != null && tmpList.size() > 0) {
                    currentVideo = tmpList.get(0);
                    prepareUpload(currentVideo);
                    startMultipartUpload();
                    currentVideo.status = -1;
                    //重试
                    KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(currentVideo);
                    if (callBack != null) {
                        callBack.uploadStateChanged();
                    }
                }
            }
        }
    }

    /**
     * Thin pass-through to the repository's waiting-video query.
     */
    public List<LocalVideo> getWaitingVideos() {
        return LocalVideoRepository.getInstance().getWaitingVideos();
    }

    /**
     * Thin pass-through to the repository's error-video query, the same list the handler uses for
     * retries.
     */
    public List<LocalVideo> getErrorVideos() {
        return LocalVideoRepository.getInstance().getErrorVideos();
    }

}
