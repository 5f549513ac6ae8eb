/*
 * Drives the attention feed from app-wide broadcasts: follow changes, login, logout, refresh
 * requests, connectivity changes, comment reply and like events, and closing of recommendations.
 * It sets flags on the fragment (needRefresh, placeholderShown, fullScreenToLogin, pendingView)
 * and calls the fragment's refresh layout directly. When playback must stop on a non-Wi-Fi
 * network, it posts PreviewLayoutRunnable. A missing or unknown action is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

class VideoListBroadcastReceiver extends BroadcastReceiver {
    final AttentionFragment attentionFragment;

    VideoListBroadcastReceiver(AttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so a null action must return
        // first.
        if (action == null) {
            return;
        }
        switch (action) {
            case "attention_person_added":
            case "attention_topic_added":
            case "attention_person_removed":
            case "attention_topic_removed":
                // Following or unfollowing a person or topic only marks the feed stale instead of
                // reloading at once; an empty list shows the loading state in the meantime.
                attentionFragment.needRefresh = true;
                // The placeholder is hidden only when neither AttentionFragment nor
                // AttentionRecFragment is at the top of the fragment stack.
                if (!(FragmentStackManager.getTopFragment() instanceof AttentionFragment)
                        && !(FragmentStackManager.getTopFragment() instanceof AttentionRecFragment)) {
                    attentionFragment.hidePlaceholder();
                }
                if (attentionFragment.mData.size() == 0) {
                    attentionFragment.showLoading();
                }
                break;
            case "broadcast_login_success":
                if (!(FragmentStackManager.getTopFragment() instanceof AttentionFragment)
                        && !(FragmentStackManager.getTopFragment() instanceof AttentionRecFragment)) {
                    attentionFragment.hidePlaceholder();
                }
                // While the placeholder is showing, a login only marks the feed stale; otherwise
                // the list refreshes at once.
                if (!attentionFragment.placeholderShown) {
                    attentionFragment.refreshLayout.onRefresh();
                } else {
                    attentionFragment.needRefresh = true;
                }

                // If login started from full-screen playback, the small-screen controller returns
                // to landscape full screen unless the video has already completed; the flag is
                // cleared in either case.
                if (attentionFragment.fullScreenToLogin) {
                    SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(attentionFragment.activity);
                    VideoView videoView = VideoView.getVideoView();
                    if (videoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED) {
                        smallScreenController.enterLandscapeFullScreen();
                    }
                    attentionFragment.fullScreenToLogin = false;
                }

                // replay the click that was saved before login
                if (null != attentionFragment.pendingView) {
                    attentionFragment.pendingView.performClick();
                    // The saved view is cleared after its click, so a later login broadcast does
                    // not click it again.
                    attentionFragment.pendingView = null;
                }

                break;
            case "broadcast_logout":
                attentionFragment.refreshLayout.onRefresh();
                break;
            case "broadcast_action_refresh":
                attentionFragment.refreshLayout.onRefresh();
                break;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                // A lost connection does nothing; on Wi-Fi the player overlay views go to
                // CommonUtils.handlePlayerOverlay.
                if (NetworkUtils.isConnected()) {
                    if (NetworkUtils.isWifiConnected()) {
                        CommonUtils.handlePlayerOverlay(attentionFragment.trafficView, attentionFragment.previewView, attentionFragment.playBtn, AttentionFragment.class.getSimpleName());
                    } else {
                        VideoView videoView = VideoView.getVideoView();
                        // Playback stops only when home tab 0 is current, the video is playing and
                        // CommonUtils.canPlayOnCurrentNetwork returns false; any full-screen or
                        // vertical controller that is showing is backed out before release.
                        if (HomeFragment.currentPosition == 0 && videoView.isPlaying() && !CommonUtils.canPlayOnCurrentNetwork()) {
                            FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(attentionFragment.activity);
                            if (fullScreenController.isShown()) {
                                fullScreenController.onBackClicked();
                            }
                            VerticalScreenControllerView verticalScreenController = VideoPlayerManager.getInstance().getVerticalScreenController(attentionFragment.activity);
                            if (verticalScreenController.isShown()) {
                                verticalScreenController.backToSmallScreen();
                            }
                            videoView.release();

                            // The runnable is posted to the list's message queue, so the traffic
                            // tips appear after this receiver returns.
                            attentionFragment.mRecyclerView.post(new PreviewLayoutRunnable(this));
                        }
                    }
                }
                break;
            case "broadcast_action_send_reply_comment":
                attentionFragment.updateCommentReply(intent, true);
                break;
            case "broadcast_action_remove_reply_comment":
                attentionFragment.updateCommentReply(intent, false);
                break;
            case "rec_closed_attention":
                // Clearing placeholderShown makes the next login broadcast refresh the list at
                // once instead of only marking it stale.
                attentionFragment.placeholderShown = false;
                break;
            case "broadcast_action_comment_add_like":
                attentionFragment.onCommentLiked(intent);
                break;
        }
    }
}
