/*
 * Broadcast receiver that keeps the personal video fragment in step with app-wide events: login,
 * follow changes, collect changes, audio comments and network changes. Each action is routed
 * either to a fragment method or to a CommonUtils helper that updates the fragment's adapter and
 * data. When the network reconnects, it restores the player overlay on Wi-Fi. On any other
 * connected network it stops disallowed playback and posts a preview refresh onto the fragment's
 * list.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.video.VideoView;

class FragmentEventReceiver extends BroadcastReceiver {
    final PersonalVideoFragment fragment;
    FragmentEventReceiver(PersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("broadcast_login_success".equals(action)) {
            fragment.resumeAfterLogin();
        } else if ("attention_person_added".equals(action)) {
            String userId = intent.getStringExtra("attention_person_changed_id");
            fragment.updateFollowState(true, userId);
        } else if ("attention_person_removed".equals(action)) {
            String userId = intent.getStringExtra("attention_person_changed_id");
            fragment.updateFollowState(false, userId);
        } else if ("collect_state_added".equals(action)
                || "collect_state_removed".equals(action)) {
            String senderClass = intent.getStringExtra("broadcast_clazz");
            // Collect broadcasts sent by PersonalTrendsFragment are skipped; every other collect
            // broadcast updates the matching items in this fragment's list.
            if (PersonalTrendsFragment.class.getName().equals(senderClass)) {
                return;
            }
            CommonUtils.applyCollectStateChange(fragment.mAdapter,fragment.mData, intent);
        } else if ("broadcast_action_key_send_audio_comment".equals(action)) {
            if (AccountManager.isLogin()) {
                String changedVideoId = intent.getStringExtra("broadcast_extras_key_video_id");
                fragment.updateCommentCount(changedVideoId);
            }
        }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A lost connection ends here; only a connected network goes on to the player checks.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            String currentPageTag = PersonalVideoFragment.class.getSimpleName();
            int type = -1;
            // When the personal center is on top and its current position is 1, the overlay is
            // tagged with that page's name. Only that case lets the non-Wi-Fi branch act.
            if(FragmentStackManager.getInstance().peekTopFragment() instanceof PersonalCenterFragment){
                type = ((PersonalCenterFragment)FragmentStackManager.getInstance().peekTopFragment()).getCurrentPosition();
                if(type == 1){
                    currentPageTag = PersonalCenterFragment.class.getSimpleName();
                }
            }
            if (NetworkUtils.isWifiConnected()) {
                CommonUtils.handlePlayerOverlay(fragment.previousPreviewLayout, fragment.commentPreviewLayout,
                        fragment.playBtn, currentPageTag);
            } else {
                if (type != 1) return;
                VideoView videoView = VideoView.getVideoView();
                // The shared player is released only while it is playing on a network where
                // CommonUtils disallows playback. ItemPreviewRunnable is then posted so the item
                // preview is restored on a later pass of the UI thread.
                if (videoView.isPlaying() && !CommonUtils.canPlayOnCurrentNetwork()) {
                    videoView.release();
                    fragment.mRecyclerView.post(new ItemPreviewRunnable(this));
                }
            }
        }
    }

}
