/*
 * Central entry point for video, follow, like and collection actions, reached through a lazily
 * created singleton. Local state lives in the application's DAO session (record, like and
 * local-video tables); it is read synchronously here or handed to runnables on KlmThreadPool.
 * Network actions check connectivity and, for most of them, login, then attach a callback object
 * built with this manager and call loadHttp on a bean loader. When a check fails, a method either
 * calls onFail, answers from the database, or returns without touching the callback; which one
 * depends on the method. notifySuccess and notifyFail are null-tolerant helpers that many paths
 * share.
 */
package com.dorvatro.klmvideo.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.comparator.VideoConverter;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.entity.VideoDetail;
import com.dorvatro.klmvideo.entity.VideoDetail2;
import com.dorvatro.klmvideo.gen.LikeVideoDao;
import com.dorvatro.klmvideo.gen.LocalVideoDao;
import com.dorvatro.klmvideo.gen.RecordVideoDao;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.request.AddCollectionRequest;
import com.dorvatro.klmvideo.request.AddFollowRequest;
import com.dorvatro.klmvideo.request.AddVideoLikeRequest;
import com.dorvatro.klmvideo.request.CancelAllCollectionNetBean;
import com.dorvatro.klmvideo.request.CancelAllThirdCollectionNetBean;
import com.dorvatro.klmvideo.request.CancelCollectionRequest;
import com.dorvatro.klmvideo.request.CancelCollectionRequest2;
import com.dorvatro.klmvideo.request.CancelFollowRequest;
import com.dorvatro.klmvideo.request.CancelLikeRequest;
import com.dorvatro.klmvideo.request.CancelTopicFollowRequest;
import com.dorvatro.klmvideo.request.CollectionListRequest;
import com.dorvatro.klmvideo.request.DeleteVideoNetBean;
import com.dorvatro.klmvideo.request.FollowListRequest;
import com.dorvatro.klmvideo.request.IsFollowRequest;
import com.dorvatro.klmvideo.request.LikeListRequest;
import com.dorvatro.klmvideo.request.MultiAddThirdCollectionRequest;
import com.dorvatro.klmvideo.request.MultiCancelCollectionRequest;
import com.dorvatro.klmvideo.request.MultiCancelCollectionRequest2;
import com.dorvatro.klmvideo.request.MultiFollowRequest;
import com.dorvatro.klmvideo.request.ThirdCollectionListRequest;
import com.dorvatro.klmvideo.request.UploadVideoListRequest;
import com.dorvatro.klmvideo.resultbean.Collection;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoManager {

    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, so the
     * single instance is created lazily and without explicit locking.
     */
    private static class InstanceHolder {

        private static final VideoManager instance = new VideoManager();
    }

    public static VideoManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Looks up the saved playback position for videoId in the record table. A missing row, a
     * failed query and a stored 0 all yield 0.
     */
    public int getRecordPosition(String videoId) {
        VideoDetail2 entity = null;
        try {
            entity = KLMApplication.getInstance().getDaoSession().getRecordVideoDao().queryBuilder().where(RecordVideoDao.Properties.Videoid.eq(videoId)).unique();
        } catch (Exception e) {

        }

        if (entity != null) {
            Logger.e("DATA", "get" + entity.getCurrentPostion());
            return entity.getCurrentPostion();
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when the like table holds a row for videoId; a query exception counts as
     * not liked.
     */
    public boolean isLiked(String videoId) {
        VideoDetail entity = null;
        try {
            entity = KLMApplication.getInstance().getDaoSession().getLikeVideoDao().queryBuilder().where(LikeVideoDao.Properties.Videoid.eq(videoId)).unique();
        } catch (Exception e) {

        }
        if (entity != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns at once; ClearPlayRecordsRunnable is queued on KlmThreadPool.
     */
    public void syncRecords() {
        KlmThreadPool.run(new ClearPlayRecordsRunnable(this));
    }

    /**
     * Returns rows whose Status is -1. If the query throws, it returns null rather than an empty
     * list, so callers must handle both.
     */
    public List<LocalVideo> getPendingLocalVideos() {
        List<LocalVideo> localVideoList = null;
        try {
            localVideoList = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().
                    queryBuilder().where(LocalVideoDao.Properties.Status.eq(-1)).list();
        } catch (Exception e) {

        }
        return localVideoList;
    }

    /**
     * Same as getPendingLocalVideos but for Status -2; returns null on a query exception.
     */
    public List<LocalVideo> getFailedLocalVideos() {
        List<LocalVideo> localVideoList = null;
        try {
            localVideoList = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().
                    queryBuilder().where(LocalVideoDao.Properties.Status.eq(-2)).list();
        } catch (Exception e) {

        }
        return localVideoList;
    }

    /**
     * 同步第三方平台收藏数据到klm
     */
    public void syncThirdPartyCollects() {
        Logger.d("andke", "start to sync third party collect data to server");
        // Offline, nothing is sent and the stored site list stays as it is.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String pref = AccountManager.getSpUtils().getString("klm_key_collect_sites", "");
        if (pref.length() == 0) {
            // do nothing
            return;
        }
        // Worked example: "_klm_a_klm_b" splits into ["", "a", "b"], and the remove below leaves
        // [a, b]. split already drops trailing empty strings, and remove(Object) drops only the
        // first empty entry.
        String[] split = pref.split("_klm_");
        List<String> sites = new ArrayList<>();
        Collections.addAll(sites, split);
        sites.remove("");
        // keep only the last 5 sites
        while (sites.size() > 5) {
            // Drops from the front, so with seven sites s1..s7 the first two go and s3..s7 are
            // sent.
            sites.remove(0);
        }
        if (sites.size() == 0) {
            return;
        }
        // Uses the application's loader. No DataCallBack is involved, so the caller learns nothing
        // of the outcome from this method.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new CollectSyncCallback(this));
        loader.loadHttp(new MultiAddThirdCollectionRequest(sites));
    }

    /**
     * Sends ThirdCollectionListRequest(page, version, commentId) through ThirdCollectCallback;
     * offline or logged out, callBack is never called.
     */
    public void requestCollections(Context context, int page, int version, long commentId, final DataCallBack callBack) {
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            IBeanLoader loader = new BeanLoaderFactory(context);
            loader.setCallback(new ThirdCollectCallback(this, callBack));
            loader.loadHttp(new ThirdCollectionListRequest(page, version, commentId));
        }
    }

    /**
     * Sends CollectionListRequest(page, version) through CollectCallback; offline or logged out,
     * nothing is sent and callBack is never called.
     */
    public void loadCategoryVideos(Context context, int page, int version, final DataCallBack callBack) {
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            IBeanLoader loader = new BeanLoaderFactory(context);
            loader.setCallback(new CollectCallback(this, callBack));
            loader.loadHttp(new CollectionListRequest(page, version));
        }
    }

    /**
     * Needs only a connection, not a login: it sends CancelAllThirdCollectionNetBean with
     * PlainResultCallback. Offline, callBack is never called.
     */
    public void loadHomeData(Context context, final DataCallBack callBack) {
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected()) {
            loader.setCallback(new PlainResultCallback(this, callBack));
            loader.loadHttp(new CancelAllThirdCollectionNetBean());
        }
    }

    /**
     * Requires both connection and login. When they pass, category must be non-null, because its
     * lastId is sent as text. context and videoIds go to CollectionCallback. Otherwise callBack is
     * never called.
     */
    public void loadCollectionVideos(Context context, Collection category, final DataCallBack callBack, String videoIds) {
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new CollectionCallback(this, callBack, context, category, videoIds));
            loader.loadHttp(new CancelCollectionRequest(String.valueOf(category.lastId)));
        }
    }

    /**
     * 收藏
     */
    public void collectVideo(Context context, Video selectedVideo, final DataCallBack callBack, String tag) {
        // Offline or logged out, no request is sent and callBack is not called, yet the collect
        // click below is still reported to analytics.
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new VideoCollectCallback(this, callBack, context, selectedVideo, tag));
            loader.loadHttp(new AddCollectionRequest(String.valueOf(selectedVideo.videoId)));
        }
        AnalyticsReporter.reportSearchClick(selectedVideo, "collect");
    }

    /**
     * Returns at once, without calling callBack, when StringUtils.isEmpty(videoId) is true.
     */
    public void loadVideoInfo(Context context, String videoId, final DataCallBack callBack, String tag) {
        if (StringUtils.isEmpty(videoId))
            return;
        IBeanLoader loader = new BeanLoaderFactory(context);
        // Offline, nothing is sent and callBack is not called. Online,
        // MultiCancelCollectionRequest2(videoId) goes out and VideoIdsCallback receives videoId,
        // tag and callBack; no login is required.
        if (NetworkUtils.isConnected()) {
            loader.setCallback(new VideoIdsCallback(this, videoId, tag, callBack));
            loader.loadHttp(new MultiCancelCollectionRequest2(videoId));
        }
    }

    /**
     * Online, sends CancelAllCollectionNetBean through PlainCollectCallback with no login check;
     * offline, callBack is never called.
     */
    public void loadCollectionVideos(Context context, List<Video> exclusiveVideo, final DataCallBack callBack, String tag) {
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected()) {
            loader.setCallback(new PlainCollectCallback(this, callBack));
            loader.loadHttp(new CancelAllCollectionNetBean());
        }
    }

    /**
     * There is no network check here. Logged in, the first page is read through loadCache and
     * later pages through loadHttp, both handled by MyAttentionListCallback. Logged out, callBack
     * gets onSuccess(null, false).
     */
    public void loadCachedFeed(Context context, boolean first, int page, int version, long commentId, long returnTime, final DataCallBack callBack) {
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (AccountManager.isLogin()) {
            loader.setCallback(new MyAttentionListCallback(this, callBack));
            if (first) {
                loader.loadCache(new FollowListRequest(page, version, commentId, returnTime));
            } else {
                loader.loadHttp(new FollowListRequest(page, version, commentId, returnTime));
            }
        } else {
            // If callBack.onSuccess throws, the same callback then gets onFail, so it can see both
            // calls.
            try {
                notifySuccess(callBack, null, false);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * 播放记录
     */
    public void loadRecordVideos(final DataCallBack callBack) {

        // Reads every record row synchronously on the calling thread and reports it with fromCache
        // true. With a null callBack the call throws inside the try and ends in notifyFail, which
        // ignores null, so nothing is reported.
        try {
            callBack.onSuccess(VideoConverter.convertTypedVideoEntities(KLMApplication.getInstance().getDaoSession().getRecordVideoDao().loadAll()), true);
        } catch (Exception e) {
            notifyFail(callBack);
        }
    }

    /**
     * 关注
     */
    public void followUser(String au, String type, DataCallBack callBack, String tag) {
        // Online and logged in, sends AddFollowRequest(au) with ResultCallback holding au and tag;
        // otherwise callBack gets onFail at once.
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new ResultCallback(this, callBack, au, tag));
            loader.loadHttp(new AddFollowRequest(au));
        } else {
            try {
                notifyFail(callBack);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * Sends MultiFollowRequest(ids) through SaveListCallback, which also receives ids and auIds;
     * offline or logged out, callBack gets onFail.
     */
    public void syncCollects(List<String> ids, final DataCallBack callBack, String auIds) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new SaveListCallback(this, callBack, ids, auIds));
            loader.loadHttp(new MultiFollowRequest(ids));
        } else {
            try {
                notifyFail(callBack);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * Online and logged in, LikeListRequest goes to MyLikeCallback. Online and logged out, only
     * version 1 answers from the local like table; other versions get no callback. Offline,
     * version 1 answers locally and any other version gets onFail.
     */
    public void loadLikeVideos(Context context, final int page, final int version, final DataCallBack callBack) {
        if (NetworkUtils.isConnected()) {
            if (AccountManager.isLogin()) {
                IBeanLoader loader = new BeanLoaderFactory(context);
                loader.setCallback(new MyLikeCallback(this, callBack));
                loader.loadHttp(new LikeListRequest(page, version));
            } else {
                if (version == 1) {
                    try {
                        Logger.e("DATA", "SIZE" + KLMApplication.getInstance().getDaoSession().getLikeVideoDao().loadAll().size());
                        notifySuccess(callBack, VideoConverter.convertVideoEntities(KLMApplication.getInstance().getDaoSession().getLikeVideoDao().loadAll()), true);
                    } catch (Exception e) {
                        notifyFail(callBack);
                    }
                }
            }
        } else {
            // Example: offline with version 2 gives onFail at once instead of the local list.
            if (version != 1) {
                notifyFail(callBack);
                return;
            }
            try {
                notifySuccess(callBack, VideoConverter.convertVideoEntities(KLMApplication.getInstance().getDaoSession().getLikeVideoDao().loadAll()), true);
            } catch (Exception e) {
                notifyFail(callBack);
            }

        }
    }

    /**
     * Returns at once, without calling callBack, when StringUtils.isEmpty(category) is true; offline,
     * callBack is not called.
     */
    public void deleteCollections(Context context, String category, final DataCallBack callBack, String tag) {
        if (StringUtils.isEmpty(category))
            return;
        IBeanLoader loader = new BeanLoaderFactory(context);
        // Online, sends MultiCancelCollectionRequest(category) with IdsCallback holding category
        // and tag; no login check is made.
        if (NetworkUtils.isConnected()) {
            loader.setCallback(new IdsCallback(this, category, tag, callBack));
            loader.loadHttp(new MultiCancelCollectionRequest(category));
        }
    }

    /**
     * 点赞
     */
    public void likeVideo(final Context context, final Video selectedVideo, final DataCallBack callBack, final String tag) {
        // Online and logged in, the server reply drives SaveVideoCallback. Online and logged out,
        // the request is still sent on a loader with no callback set, the like is saved locally in
        // the background, and success and a like-added broadcast follow at once. Offline, only the
        // local save and success happen.
        if (NetworkUtils.isConnected()) {
            IBeanLoader loader = new BeanLoaderFactory(context);
            if (AccountManager.isLogin()) {
                loader.setCallback(new SaveVideoCallback(this, callBack, context, selectedVideo, tag));
                loader.loadHttp(new AddVideoLikeRequest(String.valueOf(selectedVideo.videoId)));
            } else {
                try {
                    loader.loadHttp(new AddVideoLikeRequest(String.valueOf(selectedVideo.videoId)));
                    saveLikeInBackground(VideoConverter.toVideoEntity(selectedVideo), context, tag);
                    // Success is reported without waiting for the queued SaveLikeVideoRunnable.
                    notifySuccess(callBack, null, true);
                    CommonUtils.sendLikeAddedBroadcastForId(context, selectedVideo.videoId, tag);
                } catch (Exception e) {
                    notifyFail(callBack);
                }

            }
        } else {
            try {
                saveLikeInBackground(VideoConverter.toVideoEntity(selectedVideo), context, tag);
                notifySuccess(callBack, null, true);
            } catch (Exception e) {
                notifyFail(callBack);
            }

        }
        // The like click is reported on every path, including the caught failures above.
        AnalyticsReporter.reportSearchClick(selectedVideo, "like");
    }

    /**
     * Queues SaveLikeVideoRunnable with the entity on KlmThreadPool and returns without waiting
     * for it.
     */
    private void saveLikeInBackground(VideoDetail videoEntity, Context context, String tag) {
        KlmThreadPool.run(new SaveLikeVideoRunnable(this, videoEntity));
    }

    /**
     * 取关
     */
    public void unfollowUser(String au, String type, final DataCallBack callBack, String tag) {
        // Online and logged in, sends CancelFollowRequest(au) with UnfollowCallback holding au and
        // tag; otherwise callBack gets onFail.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new UnfollowCallback(this, callBack, au, tag));
            loader.loadHttp(new CancelFollowRequest(au));
        } else {
            try {
                notifyFail(callBack);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * Checks run in this order: a null callBack returns silently, then an empty videoId, no
     * connection or no login each give onFail. Only after all of them pass is
     * UploadVideoListRequest(videoId, position) sent through UploadListCallback.
     */
    public void saveRecordPosition(String videoId, int position, final DataCallBack callBack) {
        if (callBack == null)
            return;
        if (TextUtils.isEmpty(videoId)) {
            callBack.onFail();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            callBack.onFail();
            return;
        }
        if (!AccountManager.isLogin()) {
            callBack.onFail();
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new UploadListCallback(this, callBack));
        loader.loadHttp(new UploadVideoListRequest(videoId, position));
    }

    /**
     * 取消收藏
     */
    public void uncollectVideo(Context context, final Video selectedVideo, final DataCallBack callBack, String tag) {
        // Online and logged in, sends CancelCollectionRequest2 with the video id as text through
        // VideoCollectCallback2. Otherwise nothing is sent and callBack is never called. The
        // uncollect click is reported either way.
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new VideoCollectCallback2(this, callBack, context, selectedVideo, tag));
            loader.loadHttp(new CancelCollectionRequest2(String.valueOf(selectedVideo.videoId)));
        }
        AnalyticsReporter.reportSearchClick(selectedVideo, "uncollect");
    }

    /**
     * 取关, as the unfollow dialogs and the follow buttons' followed branches call it; the screens
     * that block send BlockUserRequest themselves. Offline or logged out, callBack gets onFail.
     */
    public void blockUser(String au, String type, final DataCallBack callBack, String tag) {
        // The body matches unfollowUser: the same CancelFollowRequest and UnfollowCallback, so
        // both get the same reply handling.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new UnfollowCallback(this, callBack, au, tag));
            loader.loadHttp(new CancelFollowRequest(au));
        } else {
            try {
                notifyFail(callBack);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * 取消点赞
     */
    public void dislikeVideo(final Context context, final Video selectedVideo, final DataCallBack callBack, String tag) {
        // Mirrors likeVideo, but the logged-out online path runs in a different order. The local
        // removal is queued before CancelLikeRequest is sent, and the like-removed broadcast comes
        // before notifySuccess. Logged in, the reply goes to VideoHistoryCallback.
        IBeanLoader loader = new BeanLoaderFactory(context);
        if (NetworkUtils.isConnected()) {
            if (AccountManager.isLogin()) {
                loader.setCallback(new VideoHistoryCallback(this, callBack, context, selectedVideo, tag));
                loader.loadHttp(new CancelLikeRequest(String.valueOf(selectedVideo.videoId)));
            } else {
                try {
                    saveDislikeInBackground(selectedVideo, context, tag);
                    loader.loadHttp(new CancelLikeRequest(String.valueOf(selectedVideo.videoId)));
                    CommonUtils.sendLikeRemovedBroadcastForId(context, selectedVideo.videoId, tag);
                    notifySuccess(callBack, null, true);
                } catch (Exception e) {
                    notifyFail(callBack);
                }
            }
        } else {
            try {
                saveDislikeInBackground(selectedVideo, context, tag);
                notifySuccess(callBack, null, true);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
        AnalyticsReporter.reportSearchClick(selectedVideo, "dislike");
    }

    /**
     * Queues RemoveLikeVideoTask with the video on KlmThreadPool without waiting.
     */
    private void saveDislikeInBackground(Video selectedVideo, Context context, String tag) {
        KlmThreadPool.run(new RemoveLikeVideoTask(this, selectedVideo));
    }

    /**
     * Matches rows on cover, not on id. With no row of that cover, it inserts and returns the
     * insert's row id, or -1 if the insert throws. With a match, it updates from localVideo itself
     * and returns -1, so -1 covers both an update and a failure.
     */
    public long saveLocalVideo(LocalVideo localVideo) {
        LocalVideo entity = null;
        try {
            // A query exception leaves entity null, which leads to an insert.
            entity = KLMApplication.getInstance().getDaoSession().getLocalVideoDao().queryBuilder().where(LocalVideoDao.Properties.Cover.eq(localVideo.cover)).unique();
        } catch (Exception e) {

        }
        if (entity == null) {
            try {
                return KLMApplication.getInstance().getDaoSession().getLocalVideoDao().insert(localVideo);
            } catch (Exception e) {
                Logger.e("DataSaveManager", "insert localvideo error : " + e.getMessage() + e.toString());
                return -1;
            }
        } else {
            // This update is not inside a try, so its exceptions reach the caller.
            KLMApplication.getInstance().getDaoSession().getLocalVideoDao().update(localVideo);
            return -1;
        }
    }

    /**
     * Skips null videos, empty ids, ads and paid videos; the rest are queued as
     * SavePlayRecordRunnable without waiting.
     */
    public void reportPlay(final Video video) {
        if (video != null && !TextUtils.isEmpty(video.videoId) && !video.isAd && !video.isPay())
            KlmThreadPool.run(new SavePlayRecordRunnable(this, video));
    }

    /**
     * Package-private, so the package's callback classes, which are built with this manager, can
     * reach it. A null callBack is ignored.
     */
    void notifySuccess(DataCallBack callBack, Object data, boolean fromCache) {
        if (callBack != null)
            callBack.onSuccess(data, fromCache);
    }

    /**
     * Ignoring a null callBack lets callers pass one through unchecked.
     */
    final void notifyFail(DataCallBack callBack) {
        if (callBack != null)
            callBack.onFail();
    }

    /**
     * Unlike reportPlay, this does no filtering: any video, null included, is handed to
     * DeletePlayRecordRunnable.
     */
    public void reportWatch(final Video video) {
        KlmThreadPool.run(new DeletePlayRecordRunnable(this, video));
    }

    /**
     * Uses the same guard order as saveRecordPosition, then sends DeleteVideoNetBean(videoId)
     * through SimpleDataCallback.
     */
    public void reportVideo(String videoId, final DataCallBack callBack) {
        if (callBack == null)
            return;
        if (TextUtils.isEmpty(videoId)) {
            callBack.onFail();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            callBack.onFail();
            return;
        }
        if (!AccountManager.isLogin()) {
            callBack.onFail();
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new SimpleDataCallback(this, callBack));
        loader.loadHttp(new DeleteVideoNetBean(videoId));
    }

    /**
     * 查看作者是否关注
     */
    public void loadSubscribeStatus(String authorId, final DataCallBack callBack) {
        // A null callBack stops before any request, and an empty authorId or no connection gives
        // onFail. Being logged out is not treated as a failure: the answer is onSuccess with data
        // false and fromCache false. Otherwise IsFollowRequest(authorId) is sent through
        // UserIsAttentionCallback.
        if (callBack == null)
            return;
        if (TextUtils.isEmpty(authorId)) {
            callBack.onFail();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            callBack.onFail();
            return;
        }
        if (!AccountManager.isLogin()) {
            callBack.onSuccess(false, false);
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new UserIsAttentionCallback(this, callBack));
        loader.loadHttp(new IsFollowRequest(authorId));
    }

    /**
     * Online and logged in, sends CancelTopicFollowRequest(au) through SaveCallback with au and
     * tag; otherwise callBack gets onFail. unfollowTopic reaches the server through this method.
     */
    public void unblockUser(String au, String type, final DataCallBack callBack, String tag) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        if (NetworkUtils.isConnected() && AccountManager.isLogin()) {
            loader.setCallback(new SaveCallback(this, callBack, au, tag));
            loader.loadHttp(new CancelTopicFollowRequest(au));
        } else {
            try {
                notifyFail(callBack);
            } catch (Exception e) {
                notifyFail(callBack);
            }
        }
    }

    /**
     * Listener form used by the share popup and list pages. It is a DataCallBack, so it goes to the
     * same follow and collect calls: onSuccess gets the reply as text, onError a failure (code -1
     * and no message when the request failed or was not sent).
     */
    public interface RequestListener extends DataCallBack {
        void onSuccess(String result);

        void onError(int code, String message);

        /**
         * Passes data through String.valueOf, so null data arrives as "null"; isAutoRefresh is
         * dropped.
         */
        @Override
        default void onSuccess(Object data, boolean isAutoRefresh) {
            onSuccess(String.valueOf(data));
        }

        @Override
        default void onFail() {
            onError(-1, null);
        }
    }

    /** Reports whether following or unfollowing authorId succeeded. */
    public interface FollowListener {
        void followOpResult(String authorId, boolean success);
    }

    /** onSuccess gets the server's result code. */
    public interface TopicRequestListener {
        void onSuccess(int code);

        void onError(int code, String message);
    }

    /** Unfollows the topic (CancelTopicFollowRequest); the listener gets the result. */
    public void unfollowTopic(String topicId, String title, FollowListener listener, String tag) {
        // followResult turns the listener into a DataCallBack, so the outcome arrives as
        // followOpResult(topicId, true) or followOpResult(topicId, false).
        unblockUser(topicId, title, followResult(topicId, listener), tag);
    }

    /** Follows the topic (TopicFollowRequest); the listener gets the result. */
    public void followTopic(String topicId, String title, FollowListener listener, String tag) {
        // Resolves to the DataCallBack overload because followResult returns DataCallBack, so this
        // method does not call itself.
        followTopic(topicId, title, followResult(topicId, listener), tag);
    }

    /**
     * listener is called without a null check, so it must be non-null. Data from onSuccess is
     * discarded; only success or failure is passed on.
     */
    private static DataCallBack followResult(final String au, final FollowListener listener) {
        return new DataCallBack() {
            @Override
            public void onSuccess(Object data, boolean isAutoRefresh) {
                listener.followOpResult(au, true);
            }

            @Override
            public void onFail() {
                listener.followOpResult(au, false);
            }
        };
    }

    /**
     * Follows the topic (TopicFollowRequest); offline, logged out or refused, callBack gets onFail.
     */
    public void followTopic(String topicId, String title, final DataCallBack callBack, String tag) {
        // toggleTopicFollow calls onSuccess only with code 0, so callBack receives 0 as data and
        // fromCache false.
        toggleTopicFollow(topicId, title, new TopicRequestListener() {
            @Override
            public void onSuccess(int code) {
                notifySuccess(callBack, code, false);
            }

            @Override
            public void onError(int code, String message) {
                notifyFail(callBack);
            }
        }, tag);
    }

    /**
     * Follows the topic; offline or logged out, the listener gets onError at once. A follow the
     * server takes is broadcast as attention_topic_added, with tag as its broadcast_clazz.
     */
    public void toggleTopicFollow(String topicId, String title, final TopicRequestListener listener, String tag) {
        // listener must be non-null, because it is called directly both here and in the reply
        // handler.
        if (!NetworkUtils.isConnected() || !AccountManager.isLogin()) {
            listener.onError(-1, null);
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback<com.dorvatro.klmvideo.base.BaseResponse>() {
            // Only loadHttp is used below, and this cache hook is left empty.
            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE state, com.dorvatro.klmvideo.base.BaseResponse result) {
                // Success needs LOAD_SUCCESS, a non-null result and code 0. Example: a reply with
                // code 5 gives onError(5, msg), and a null result gives onError(-1, null).
                if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && result != null && result.code == 0) {
                    listener.onSuccess(result.code);
                    // The broadcast is sent after the listener returns, so an exception thrown
                    // from onSuccess skips it.
                    CommonUtils.sendAttentionTopicAddedBroadcast(KLMApplication.getInstance(), topicId, tag);
                } else {
                    listener.onError(result != null ? result.code : -1, result != null ? result.msg : null);
                }
            }
        });
        loader.loadHttp(new com.dorvatro.klmvideo.request.TopicFollowRequest(topicId));
    }
}
