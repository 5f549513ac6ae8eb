/*
 * Broadcast receiver that keeps a home label list in step with app-wide events: like, collect,
 * follow, login, comment, block and connectivity changes. It skips broadcasts tagged with the home
 * label fragment's own class name. It then picks one branch by the intent action and forwards the
 * extras to the matching update method on the fragment. The connectivity branch can stop playback
 * on a metered network and then post a runnable that shows the traffic tip over the playing item.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

class BroadcastEventReceiver extends BroadcastReceiver {
    final HomeLabelFragment homeLabelFragment;

    BroadcastEventReceiver(HomeLabelFragment homeLabelFragment) {
        this.homeLabelFragment = homeLabelFragment;
    }

    public void onReceive(Context context, Intent intent) {
        String clazz = intent.getStringExtra("broadcast_clazz");
        // A missing "broadcast_clazz" extra gives null, and null never equals the class name, so
        // untagged broadcasts are always handled.
        if (!HomeLabelFragment.class.getName().equals(clazz)) {
            String changedUserId;
            String videoId;
            String commentCount;
            boolean isBlocked;
            String userId;
            // Exactly one branch runs per intent, and an action that matches none is ignored.
            // Added and removed follow, topic and comment actions share one helper each, with a
            // boolean choosing the direction.
            if ("like_state_added".equals(intent.getAction()) || "like_state_removed".equals(intent.getAction())) {
                CommonUtils.applyLikeStateChange(this.homeLabelFragment.mRecyclerView, this.homeLabelFragment.mAdapter, this.homeLabelFragment.mData, intent);
            } else if ("collect_state_added".equals(intent.getAction()) || "collect_state_removed".equals(intent.getAction())) {
                CommonUtils.applyCollectStateChange(this.homeLabelFragment.mAdapter, this.homeLabelFragment.mData, intent);
            } else if ("attention_person_added".equals(intent.getAction())) {
                changedUserId = intent.getStringExtra("attention_person_changed_id");
                this.homeLabelFragment.updateUserFollow(changedUserId, true);
            } else if ("attention_person_removed".equals(intent.getAction())) {
                changedUserId = intent.getStringExtra("attention_person_changed_id");
                this.homeLabelFragment.updateUserFollow(changedUserId, false);
            } else if ("attention_topic_added".equals(intent.getAction())) {
                changedUserId = intent.getStringExtra("attention_topic_changed_id");
                this.homeLabelFragment.updateTopicFollow(changedUserId, true);
            } else if ("attention_topic_removed".equals(intent.getAction())) {
                changedUserId = intent.getStringExtra("attention_topic_changed_id");
                this.homeLabelFragment.updateTopicFollow(changedUserId, false);
            } else if ("broadcast_login_success".equals(intent.getAction())) {
                this.homeLabelFragment.refreshAfterAction();
            } else if ("broadcast_action_send_comment".equals(intent.getAction())) {
                videoId = intent.getStringExtra("broadcast_extras_key_video_id");
                if (videoId != null) {
                    this.homeLabelFragment.adjustCommentCount(videoId, true);
                }
            } else if ("broadcast_action_remove_comment".equals(intent.getAction())) {
                videoId = intent.getStringExtra("broadcast_extras_key_video_id");
                if (videoId != null) {
                    this.homeLabelFragment.adjustCommentCount(videoId, false);
                }
            } else if ("broadcast_action_refresh_comment".equals(intent.getAction())) {
                videoId = intent.getStringExtra("broadcast_extras_key_video_id");
                commentCount = intent.getStringExtra("broadcast_extras_key_comment_count");
                if (videoId != null) {
                    this.homeLabelFragment.updateVideoCommentCount(videoId, commentCount);
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Reacts only while the home tab position is 1 and a network is connected. On
                // Wi-Fi the player overlay is handled; on other networks playback may be stopped.
                if (HomeFragment.currentPosition == 1 && NetworkUtils.isConnected()) {
                    if (NetworkUtils.isWifiConnected()) {
                        CommonUtils.handlePlayerOverlay(this.homeLabelFragment.trafficTipLayout, this.homeLabelFragment.playContainer, this.homeLabelFragment.playBtn, HomeLabelFragment.class.getSimpleName());
                    } else {
                        FullScreenControllerView fullScreenController;
                        // The top fragment is saved on the home label fragment as a side effect,
                        // as well as being checked in the next condition.
                        this.homeLabelFragment.topFragment = FragmentStackManager.getInstance().peekTopFragment();
                        VideoView videoView = VideoView.getVideoView();
                        boolean isPlaying = videoView.isPlaying();
                        // Playback is stopped only if this list is the top fragment, the shared
                        // video view is playing, and the current network does not allow playing.
                        // If any of the three is false, playback continues.
                        if ((this.homeLabelFragment.topFragment instanceof HomeLabelFragment) && isPlaying && !CommonUtils.canPlayOnCurrentNetwork()) {
                            fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(this.homeLabelFragment.activity);
                            if (fullScreenController.isShown()) {
                                fullScreenController.onBackClicked();
                            }
                            VerticalScreenControllerView controller = VideoPlayerManager.getInstance().getVerticalScreenController(this.homeLabelFragment.activity);
                            if (controller.isShown()) {
                                controller.backToSmallScreen();
                            }
                            videoView.release();
                            // Posting to the RecyclerView lets the traffic tip be placed after the
                            // view has handled the release, using the fragment's playingIndex.
                            this.homeLabelFragment.mRecyclerView.post(new PreviewShowRunnable2(this));
                        }
                    }
                }
            } else if ("broadcast_action_block_state".equals(intent.getAction())) {
                // A missing block flag reads as false, so an incomplete broadcast is treated as an
                // unblock for the given user id.
                isBlocked = intent.getBooleanExtra("broadcast_extras_key_is_block", false);
                userId = intent.getStringExtra("broadcast_extras_key_user_id");
                this.homeLabelFragment.updateBlockState(isBlocked, userId);
            } else if ("broadcast_action_key_send_audio_comment".equals(intent.getAction()) && AccountManager.isLogin()) {
                videoId = intent.getStringExtra("broadcast_extras_key_video_id");
                this.homeLabelFragment.increaseCommentCount(videoId);
            }
        }
    }
}
