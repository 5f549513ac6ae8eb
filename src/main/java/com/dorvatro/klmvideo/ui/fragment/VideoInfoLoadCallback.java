/*
 * Receives the video-info response for DetailFragment; the cache result is ignored and only the
 * network result is used. A first load sets up the video and loads comments, while a reload
 * replaces the current video and refreshes the visible items and both player controllers that show
 * it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;
import com.dorvatro.klmvideo.video.VideoView;

class VideoInfoLoadCallback implements IBeanLoader.ILoadCallback<VideoInfoResultBean> {
    final DetailLoadRunnable runnable;

    VideoInfoLoadCallback(DetailLoadRunnable runnable) {
        this.runnable = runnable;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, VideoInfoResultBean infoBean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, VideoInfoResultBean infoBean) {
        if (CommonUtils.isLoadSuccess(loadState, infoBean) && infoBean.data != null) {
            if (this.runnable.fragment.currentVideo != null) {
                int likeNumber = this.runnable.fragment.currentVideo.ln;
                this.runnable.fragment.currentVideo = infoBean.data;
                // When logged out, like state comes from VideoManager.isLiked and the count kept
                // from the previous video object replaces the loaded one; for example a kept count
                // of 12 and a loaded count of 10 show 12.
                if (!AccountManager.isLogin()) {
                    this.runnable.fragment.currentVideo.isLike = VideoManager.getInstance().isLiked(this.runnable.fragment.currentVideo.videoId);
                    this.runnable.fragment.currentVideo.ln = likeNumber;
                }
                this.runnable.fragment.updateVisibleItems();
                this.runnable.fragment.bindVideoInfo(this.runnable.fragment.currentVideo);
                VideoView.getSmalController().setVideoInfo(this.runnable.fragment.currentVideo);
                VideoView.getVideoView().setVideoInfo(this.runnable.fragment.currentVideo);
                this.runnable.fragment.scrollToCommentIfNeeded();
            } else {
                this.runnable.fragment.currentVideo = infoBean.data;
                this.runnable.fragment.setupVideo(this.runnable.fragment.currentVideo);
                this.runnable.fragment.scrollToCommentIfNeeded();
                this.runnable.fragment.loadComments();
            }
        } else if (infoBean != null && (infoBean.code == -5003 || infoBean.code == -5001)) {
            this.runnable.fragment.showVideoError(infoBean.code);
        }
    }
}
