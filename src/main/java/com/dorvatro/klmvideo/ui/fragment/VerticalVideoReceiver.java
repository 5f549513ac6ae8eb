/*
 * Keeps VerticalVideoFragment in step with app-wide broadcasts: follow changes, login success,
 * comment and reply additions or removals, comment count refreshes and connectivity changes.
 * Branches that touch the shown item use the adapter's primary view, reading its Video from the
 * user image tag and updating the follow widgets, comment view or player. The networkType field,
 * shared with the fragment, records the last announced network (0 none, 1 WiFi, 2 other), so each
 * switch is shown once.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.widget.CommentView;

class VerticalVideoReceiver extends BroadcastReceiver {

    final VerticalVideoFragment videoFragment;

    VerticalVideoReceiver(VerticalVideoFragment fragment) {
        super();
        this.videoFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String clazz = intent.getStringExtra("broadcast_clazz");
        // Broadcasts sent by this fragment itself are ignored
        if (VerticalVideoFragment.class.getName().equals(clazz)) {
            return;
        }
        String action=intent.getAction();
        // Follow added: marks the shown user as followed, hides the add icon, swaps the follow
        // label background and schedules HideViewRunnable on that label after 3000 ms.
        if ("attention_person_added".equals(action)) {
            View layout = videoFragment.mAdapter.getPrimaryView();
            ((Video)layout.findViewById(R.id.vertical_video_user_img).getTag()).getUser().isFollow=true;
            View view = layout.findViewById(R.id.vertical_video_add_img);
            View attentionTv = layout.findViewById(R.id.vertical_video_user_attention);
            attentionTv.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.button_follow_little_video));
            videoFragment.mHandler.postDelayed(new HideViewRunnable(this,attentionTv),3000);
            view.setVisibility(View.GONE);
        } else if ("attention_person_removed".equals(action)) {
            View layout = videoFragment.mAdapter.getPrimaryView();
            ((Video)layout.findViewById(R.id.vertical_video_user_img).getTag()).getUser().isFollow=false;
            View view = layout.findViewById(R.id.vertical_video_add_img);
            View attentionTv = layout.findViewById(R.id.vertical_video_user_attention);
            attentionTv.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.button_following_little_video));
            attentionTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }else if("broadcast_login_success".equals(action)){
            // A comment left pending until login is submitted now, and the flag is cleared so it
            // is sent only once.
            if (CommentView.pendingLoginSend) {
                videoFragment.commentView.submitComment();
                CommentView.pendingLoginSend = false;
            }
            // If loginRequested is set, the follow is completed here: the flag is set, a follow
            // request is sent, and the add icon plays the follow Lottie animation. Otherwise the
            // fragment handles the login result itself.
            if(videoFragment.loginRequested){
                View layout = videoFragment.mAdapter.getPrimaryView();
                Video data = (Video) layout.findViewById(R.id.vertical_video_user_img).getTag();
                data.getUser().isFollow = true;
                LottieAnimationView view = (LottieAnimationView) layout.findViewById(R.id.vertical_video_add_img);
                VideoManager.getInstance().followUser(data.getUser().id, data.getUser().nickName, null, "");
                view.setAnimation("anim_follow_people.json");
                view.playAnimation();
            }else {
                videoFragment.handleLoginResult();
            }
        }else if("broadcast_action_send_comment".equals(intent.getAction())){
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            // Comment counts for that video id go up for a send (true) and down for a removal
            // (false).
            videoFragment.changeCommentCount(videoId, true);
        }else if ("broadcast_action_remove_comment".equals(intent.getAction())) {
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            String commentId = intent.getStringExtra("broadcast_key_comment_id");
            boolean isReply = intent.getBooleanExtra("broadcast_key_is_reply", false);
            // A removal also drops the comment by id from the comment view and from the vertical
            // video controller; isReply defaults to false when the extra is missing.
            videoFragment.commentView.removeComment(commentId, isReply);
            videoFragment.changeCommentCount(videoId, false);
            VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).removeCommentById(commentId);
        } else if ("broadcast_action_refresh_comment".equals(intent.getAction())) {
            // The count refresh applies only while the comment view exists and is shown.
            if (null != videoFragment.commentView && videoFragment.commentView.isShown()) {
                String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
                String commentCount = intent.getStringExtra("broadcast_extras_key_comment_count");
                videoFragment.updateCommentCount(videoId, commentCount);
            }
        }else if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Network changes are acted on only while this fragment is on top of the stack.
            if ((FragmentStackManager.getInstance().peekTopFragment()) instanceof VerticalVideoFragment) {
                if (NetworkUtils.isConnected()) {
                    if (!NetworkUtils.isWifiConnected()) {
                        // A networkType of 2 means mobile data was already announced, so repeated
                        // broadcasts do not show the toast again.
                        if(videoFragment.networkType!=2){
                            ToastUtils.showToast("正在非WiFi网络下观看");
                            videoFragment.networkType=2;
                        }
                    } else {
                        // On WiFi, the shown item is played if the current network allows it,
                        // before the switch toast is considered.
                        if (CommonUtils.canPlayOnCurrentNetwork()) {
                            videoFragment.playVideo(videoFragment.mAdapter.getPrimaryView());
                        }
                        if(videoFragment.networkType!=1){
                            ToastUtils.showToast("已切换至WiFi网络");
                            videoFragment.networkType=1;
                        }
                    }
                } else {
                    // Disconnecting resets the value to 0, so the next connection is announced
                    // whatever its type.
                    videoFragment.networkType=0;
                }
            }
        }else if ("broadcast_action_send_reply_comment".equals(action)) {
            // For a sent or removed reply, the whole intent goes to the comment view, with true
            // for sent and false for removed.
            videoFragment.commentView.removeReplyFromBroadcast(intent, true);
        } else if ("broadcast_action_remove_reply_comment".equals(action)) {
            videoFragment.commentView.removeReplyFromBroadcast(intent, false);
        }
    }
}
