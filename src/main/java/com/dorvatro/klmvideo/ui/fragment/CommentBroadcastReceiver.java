/*
 * Broadcast receiver for HomeLittleVideoFragment. Comment-sent and comment-removed broadcasts call
 * updateLikeState for the video id in the extras, with true or false. A login-success broadcast
 * reopens the feed with a refresh if the fragment's static pending flag is set.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.utils.PageNavigator;

/**
 * 接收评论与登录广播的receiver
 */
class CommentBroadcastReceiver extends BroadcastReceiver {

    /**
     * The fragment whose state and activity this receiver acts on.
     */
    final HomeLittleVideoFragment homeLittleVideoFragment;

    CommentBroadcastReceiver(HomeLittleVideoFragment homeLittleVideoFragment) {
        super();
        this.homeLittleVideoFragment = homeLittleVideoFragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The two comment actions are exclusive, and each passes the video id extra, which may be
        // null if absent.
        if ("broadcast_action_send_comment".equals(intent.getAction())) {
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            homeLittleVideoFragment.updateLikeState(videoId,true);

        }else if("broadcast_action_remove_comment".equals(intent.getAction())){
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            homeLittleVideoFragment.updateLikeState(videoId,false);
        }
        //登录成功且有待处理标记时, 刷新页面
        if("broadcast_login_success".equals(action)){
            // The flag is static, so it is shared by all instances. Clearing it after the refresh
            // means one login triggers at most one refresh per time the flag is set.
            if(HomeLittleVideoFragment.pendingFlag){
                PageNavigator.openFeedFragmentRefresh(homeLittleVideoFragment.getActivity(), homeLittleVideoFragment);
                HomeLittleVideoFragment.pendingFlag = false;
            }
        }
    }
}
