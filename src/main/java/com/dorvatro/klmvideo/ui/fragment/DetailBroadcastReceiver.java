/*
 * Keeps DetailFragment in step with app-wide broadcasts, choosing one branch by the intent action.
 * Login success resumes whichever action was waiting for login. Like, follow and collect
 * broadcasts update the current video, its author and the collect icon. Connectivity changes
 * resume or stop playback, and comment broadcasts remove replies or comments. The receiver holds
 * no state of its own: every branch reads and writes the fragment's fields directly.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

class DetailBroadcastReceiver extends BroadcastReceiver {
    final DetailFragment detailFragment;

    DetailBroadcastReceiver(DetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the first pending flag that is set is handled and cleared, checked in the order
        // follow, comment, collect, audio. Any other flag that is also set stays set until a later
        // login broadcast.
        if ("broadcast_login_success".equals(action)) {
            if (detailFragment.isFollowLoginPending) {
                detailFragment.followUser();
                detailFragment.isFollowLoginPending = false;
            } else if (detailFragment.isLoginPending) {
                detailFragment.postComment();
                detailFragment.loadUserInfo();
                detailFragment.isLoginPending = false;
            } else if (detailFragment.isWaitingLogin) {
                detailFragment.collectVideo();
                detailFragment.isWaitingLogin = false;
            } else if (detailFragment.isRefreshPending) {
                detailFragment.onAudioUploaded(detailFragment.pendingAudioUpload);
                detailFragment.isRefreshPending = false;
            }
        } else if ("like_state_added".equals(action)) {
            String clazz = intent.getStringExtra("broadcast_clazz");
            // A broadcast tagged with DetailFragment's own class name is ignored, so a change made
            // from that class is not applied a second time here.
            if (DetailFragment.class.getName().equals(clazz)) {
                return;
            }
            String changedIds = intent.getStringExtra("like_state_changed_id");
            if (TextUtils.isEmpty(changedIds)) {
                return;
            }
            // The extra is a comma-separated list of video ids, and the current video changes only
            // if its id is in that list. For example, "a,b" with current id "b" adds one like.
            String[] videoIds = changedIds.split(",");
            if (videoIds.length == 0) {
                return;
            }
            if (detailFragment.currentVideo != null
                    && CommonUtils.containsString(videoIds, detailFragment.currentVideo.videoId)) {
                detailFragment.currentVideo.ln = detailFragment.currentVideo.ln + 1;
                detailFragment.currentVideo.isLike = true;
            }
        } else if ("like_state_removed".equals(action)) {
            String clazz = intent.getStringExtra("broadcast_clazz");
            if (DetailFragment.class.getName().equals(clazz)) {
                return;
            }
            String changedIds = intent.getStringExtra("like_state_changed_id");
            if (TextUtils.isEmpty(changedIds)) {
                return;
            }
            String[] videoIds = changedIds.split(",");
            if (videoIds.length == 0) {
                return;
            }
            if (detailFragment.currentVideo != null
                    && CommonUtils.containsString(videoIds, detailFragment.currentVideo.videoId)) {
                // Mirrors the added case: one like is taken off and the liked flag is cleared.
                detailFragment.currentVideo.ln = detailFragment.currentVideo.ln - 1;
                detailFragment.currentVideo.isLike = false;
            }
        } else if ("attention_person_added".equals(action)) {
            String clazz = intent.getStringExtra("broadcast_clazz");
            if (DetailFragment.class.getName().equals(clazz)) {
                return;
            }
            String userId = intent.getStringExtra("attention_person_changed_id");
            // The follower count changes only when the changed user is the current video's author.
            // fn is kept as a decimal string, so "5" becomes "6", while an empty or zero value
            // becomes "1".
            if (detailFragment.currentVideo != null && userId.equals(detailFragment.currentVideo.getUserId())) {
                User user = detailFragment.currentVideo.getUser();
                user.isFollow = true;
                if (!TextUtils.isEmpty(user.fn) && Integer.parseInt(user.fn) > 0) {
                    user.fn = String.valueOf(Integer.parseInt(user.fn) + 1);
                } else {
                    user.fn = "1";
                }
                detailFragment.onFollowStateChanged(true);
            }
            // This call sits outside the author check, so it runs whether or not the user wrote
            // the current video.
            detailFragment.onUserFollowChanged(userId, true);
        } else if ("attention_person_removed".equals(action)) {
            String clazz = intent.getStringExtra("broadcast_clazz");
            if (DetailFragment.class.getName().equals(clazz)) {
                return;
            }
            String userId = intent.getStringExtra("attention_person_changed_id");
            if (detailFragment.currentVideo != null && userId.equals(detailFragment.currentVideo.getUserId())) {
                User user = detailFragment.currentVideo.getUser();
                user.isFollow = false;
                if (!TextUtils.isEmpty(user.fn) && Integer.parseInt(user.fn) > 0) {
                    user.fn = String.valueOf(Integer.parseInt(user.fn) - 1);
                } else {
                    // An empty or zero count stays at "0" instead of going negative, while "5"
                    // becomes "4".
                    user.fn = "0";
                }
                detailFragment.onFollowStateChanged(false);
            }
            detailFragment.onUserFollowChanged(userId, false);
        } else if ("collect_state_added".equals(action)) {
            String videoId = intent.getStringExtra("collect_state_changed_id");
            detailFragment.updateCollectIcon(true, videoId);
        } else if ("collect_state_removed".equals(action)) {
            String videoId = intent.getStringExtra("collect_state_changed_id");
            detailFragment.updateCollectIcon(false, videoId);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // A lost connection changes nothing; only a reconnect is acted on.
            if (NetworkUtils.isConnected()) {
                if (NetworkUtils.isWifiConnected()) {
                    // On Wi-Fi, the current video resumes only when this fragment is on top of the
                    // fragment stack. Otherwise only the traffic warning layout is hidden.
                    if (FragmentStackManager.getInstance().peekTopFragment() == detailFragment) {
                        if (detailFragment.currentVideo != null) {
                            detailFragment.playVideo(detailFragment.currentVideo);
                        }
                    } else {
                        detailFragment.trafficLayout.setVisibility(View.GONE);
                    }
                } else if (!CommonUtils.canPlayOnCurrentNetwork()) {
                    FullScreenControllerView controllerView = VideoPlayerManager.getInstance()
                            .getFullScreenController(detailFragment.activity);
                    if (controllerView.isShown()) {
                        controllerView.onBackClicked();
                    }
                    VerticalScreenControllerView verticalScreenControllerView = VideoPlayerManager.getInstance()
                            .getVerticalScreenController(detailFragment.activity);
                    if (verticalScreenControllerView.isShown()) {
                        verticalScreenControllerView.backToSmallScreen();
                    }
                    VideoView.releaseCurrent(false);
                    detailFragment.showTrafficTips(detailFragment.rootView, detailFragment.currentVideo);
                }
            }
        } else if ("broadcast_action_send_reply_comment".equals(action)) {
            // One handler serves both reply actions: true marks the send action and false marks
            // the remove action.
            detailFragment.removeReplyFromBroadcast(intent, true);
        } else if ("broadcast_action_remove_reply_comment".equals(action)) {
            detailFragment.removeReplyFromBroadcast(intent, false);
        } else if ("broadcast_action_remove_comment".equals(action)) {
            String commentId = intent.getStringExtra("broadcast_key_comment_id");
            boolean isReply = intent.getBooleanExtra("broadcast_key_is_reply", false);
            detailFragment.removeComment(commentId, isReply);
            // The comment is removed from both the fragment and the small-screen controller, so
            // the two lists match.
            VideoView.getSmalController().removeCommentById(commentId);
        }
    }
}
