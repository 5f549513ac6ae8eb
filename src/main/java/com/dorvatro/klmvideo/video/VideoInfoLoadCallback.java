/*
 * Completes a video info reload for a VideoView. On a successful response it stores the new video,
 * passes it to the four controllers from VideoPlayerManager and opens its default-quality play
 * URL. A failed load, missing data or any exception on that path ends in handlePlayError with the
 * error codes given at construction.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;

class VideoInfoLoadCallback implements IBeanLoader.ILoadCallback<VideoInfoResultBean> {

    final VideoView videoView;
    /**
     * what and extra are only passed on to handlePlayError; the response does not change them.
     */
    final int what;
    final int extra;

    VideoInfoLoadCallback(VideoView videoView, int what, int extra) {
        super();
        this.videoView = videoView;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, VideoInfoResultBean bean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, final VideoInfoResultBean bean) {
        if (CommonUtils.isLoadSuccess(loadState, bean) && bean.data != null) {
            // An exception from the controllers or from openVideo is swallowed and falls through
            // to handlePlayError.
            try {
                // The video is replaced first, so if a later step throws, videoView.video already
                // holds the new data when handlePlayError runs.
                videoView.video = bean.data;
                VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setVideoInfo(videoView.video);
                VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity()).setVideoInfo(videoView.video);
                VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).setVideoInfo(videoView.video);
                VideoPlayerManager.getInstance().getVerticalScreenController(KLMApplication.getMainActivity()).setVideoInfo(videoView.video);
                // Resolve Has Video URL than Play ME~
                videoView.openVideo(bean.data.getPlayUrlByDefaultQuality(), videoView.looping);
                // Returning here keeps the success path from also reaching handlePlayError.
                return;
            } catch (Exception e) {
                //ignore
            }
        }
        videoView.handlePlayError(what, extra);
    }
}
