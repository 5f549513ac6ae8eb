/*
 * Routes broadcasts to a PersonalTrendsFragment. A login broadcast runs the fragment's pending
 * action. Follow, comment, like and collect broadcasts update its list. A connectivity change
 * either refreshes the player overlay or stops a playing video behind a traffic tip. The receiver
 * keeps no state of its own: it reads and writes the fragment's fields, and the mobile-network
 * path hands off to PreviewShowRunnable, which reaches the fragment back through this receiver.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.video.VideoView;

class ActionBroadcastReceiver extends BroadcastReceiver {

    final PersonalTrendsFragment fragment;

    ActionBroadcastReceiver(PersonalTrendsFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Login success is handled alone and skips every other branch, so the pending action runs
        // only when that broadcast arrives.
        if ("broadcast_login_success".equals(action)) {
            fragment.performPendingAction();
        } else {
            String feedId;
            String result;
            // Both follow broadcasts carry the changed person's id in the same extra; true marks
            // the person as followed, false as unfollowed.
            if ("attention_person_added".equals(action)) {
                result = intent.getStringExtra("attention_person_changed_id");
                fragment.updateFollowState(true, result);
            } else if ("attention_person_removed".equals(action)) {
                result = intent.getStringExtra("attention_person_changed_id");
                fragment.updateFollowState(false, result);
            } else if (!"collect_state_added".equals(intent.getAction()) && !"collect_state_removed".equals(intent.getAction())) {
                if ("broadcast_action_send_reply_comment".equals(action)) {
                    fragment.refreshReplyComment(intent, true);
                } else if ("broadcast_action_remove_reply_comment".equals(action)) {
                    fragment.refreshReplyComment(intent, false);
                } else if ("broadcast_action_comment_add_like".equals(action)) {
                    fragment.refreshLikeState(intent);
                } else if ("broadcast_action_key_send_audio_comment".equals(action)) {
                    // An audio comment raises the comment count only for a logged-in user, using
                    // the video id from the intent extra.
                    if (AccountManager.isLogin()) {
                        feedId = intent.getStringExtra("broadcast_extras_key_video_id");
                        fragment.incrementCommentCount(feedId);
                    }
                } else if ("broadcast_action_remove_comment".equals(action)) {
                    fragment.removeDeletedComment(intent);
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    if (NetworkUtils.isConnected()) {
                        // index stays -1 unless the top fragment is a PersonalCenterFragment.
                        // feedId defaults to this fragment's simple name and switches to
                        // PersonalCenterFragment's only when that page's current position is 0.
                        int index = -1;
                        feedId = PersonalTrendsFragment.class.getSimpleName();
                        if (FragmentStackManager.getInstance().peekTopFragment() instanceof PersonalCenterFragment) {
                            index = ((PersonalCenterFragment) FragmentStackManager.getInstance().peekTopFragment()).getCurrentPosition();
                            if (index == 0) {
                                feedId = PersonalCenterFragment.class.getSimpleName();
                            }
                        }
                        // On Wi-Fi the overlay is refreshed with the fragment's last traffic view,
                        // preview and play button. Otherwise the player is released only when the
                        // personal center shows position 0, a video is playing and the current
                        // network does not allow playback.
                        if (NetworkUtils.isWifiConnected()) {
                            CommonUtils.handlePlayerOverlay(fragment.lastTrafficView, fragment.playingPreview, fragment.playBtn, feedId);
                        } else if (index == 0) {
                            VideoView videoView = VideoView.getVideoView();
                            if (videoView.isPlaying() && !CommonUtils.canPlayOnCurrentNetwork()) {
                                videoView.release();
                                // The tip is posted to the list rather than shown here, so it runs
                                // later on the list's thread, after this receiver returns.
                                fragment.mRecyclerView.post(new PreviewShowRunnable(this));
                            }
                        }
                    }
                }
            } else if (!PersonalTrendsFragment.class.getName().equals(intent.getStringExtra("broadcast_clazz"))) {
                CommonUtils.applyCollectStateChange(fragment.mAdapter, fragment.mData, intent);
            }
        }
    }

}
