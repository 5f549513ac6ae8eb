/*
 * Starts the loads behind an auto-play detail screen and reports results through an
 * AutoDetailFragmentManagerCallBack set with setCallBack. Each load method either obtains an
 * IBeanLoader or calls VideoManager, passes a callback object built around this manager, and
 * issues one request. The paged loads ask for 10 items starting at startIndex.
 */
package com.dorvatro.klmvideo.video;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.CollectionListRequest;
import com.dorvatro.klmvideo.request.DetailRecommendRequest;
import com.dorvatro.klmvideo.request.SpecialVideoListNetBean;
import com.dorvatro.klmvideo.request.TopicVideoListNetBean;
import com.dorvatro.klmvideo.request.UserVideoListRequest;
import com.dorvatro.klmvideo.request.VideoInfoRequest;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

public class AutoDetailFragmentManager {
    /**
     * Receiver of the results; while it is null, the early report in loadTopicVideos is skipped.
     */
    AutoDetailFragmentManagerCallBack mCallBack;

    public void loadVideoInfo(String vid) {
        IBeanLoader beanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        beanLoader.setCallback(new AutoDetailVideoInfoLoadCallback(this));
        beanLoader.loadHttp(new VideoInfoRequest(vid));
    }

    public void loadCollectionVideos() {
        VideoManager.getInstance().loadRecordVideos(new CollectionVideosCallback(this));
    }

    public void setCallBack(AutoDetailFragmentManagerCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void loadRelatedVideos(int startIndex, String uid) {
        IBeanLoader beanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        beanLoader.setCallback(new RelatedVideosCallback(this));
        beanLoader.loadHttp(new UserVideoListRequest(startIndex, uid));
    }

    /**
     * An empty or null vid sends no request. It reports null through
     * onLoadRecommendVideoListCompleted, the recommend slot and not the topic one, and returns.
     */
    public void loadTopicVideos(int startIndex, String vid) {
        if (TextUtils.isEmpty(vid)) {
            if (mCallBack != null) {
                mCallBack.onLoadRecommendVideoListCompleted(null);
            }
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        beanLoader.setCallback(new TopicVideosCallback(this));
        // Offset and page size travel as strings, so startIndex 20 sends "20" and "10".
        beanLoader.loadHttp(new DetailRecommendRequest(vid, String.valueOf(startIndex), String.valueOf(10)));
    }

    /**
     * Uses the loader from KLMApplication instead of a new one and sets its callback before each
     * request. The request takes page size and then offset, for example 10 and 0 for the first
     * page.
     */
    public void loadSpecialsVideos(int startIndex, String specialId) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new SpecialsVideosCallback(this));
        beanLoader.loadHttp(new TopicVideoListNetBean(specialId, 10, startIndex));
    }

    /**
     * Sends CollectionListRequest with page size 10 at startIndex; results go to
     * CollectionLoadCallback.
     */
    public void loadHistoryVideos(int startIndex) {
        IBeanLoader beanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        beanLoader.setCallback(new CollectionLoadCallback(this));
        beanLoader.loadHttp(new CollectionListRequest(10, startIndex));
    }

    /**
     * Delegates to VideoManager, passing the main activity, page size 10 and the offset.
     */
    public void loadLikeVideos(int startIndex) {
        VideoManager.getInstance().loadLikeVideos(KLMApplication.getMainActivity(), 10, startIndex, new LikeVideosCallback(this));
    }

    public void loadAnswerVideos(String partnerId, String specialId) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new AnswerVideosCallback(this));
        beanLoader.loadHttp(new SpecialVideoListNetBean(partnerId, specialId));
    }

    /**
     * Nine completion hooks: one for a single video and eight for the kinds of list. A list may
     * arrive as null, as loadTopicVideos shows.
     */
    public interface AutoDetailFragmentManagerCallBack {
        void onLoadVideoInfoCompleted(Video video);

        void onLoadTopicVideoListCompleted(List<Video> videoList);

        void onLoadRecommendVideoListCompleted(List<Video> videoList);

        void onLoadPersonalVideoListCompleted(List<Video> videoList);

        void onLoadSpecialsVideoListCompleted(List<Video> videoList);

        void onLoadHistoryVideoListCompleted(List<Video> videoList);

        void onLoadAnswerVideoListCompleted(List<Video> videoList);

        void onLoadLikeVideoListCompleted(List<Video> videoList);

        void onLoadCollectionCompleted(List<Video> videoList);
    }
}
