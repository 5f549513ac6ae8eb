/*
 * Keeps AutoPlayDetailFragment in step with app-wide broadcasts by reading and writing the owner's
 * fields directly. Login success replays a pending comment and the follow or collection toggle
 * that needed a login. Follow-change broadcasts update the video at mLastPosition. Comment and
 * like broadcasts are forwarded to the owner, and a switch to mobile data can stop playback. The
 * login and follow checks are independent ifs, while the comment and connectivity actions form one
 * if-else chain, so at most one of those four runs per broadcast.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.CommentView;

class AutoPlayDetailReceiver extends BroadcastReceiver {
    /**
     * The receiver holds no state of its own; it mutates the owner's mCurrentVideo, mData and
     * flags in place, so the owner must have them set up before broadcasts arrive.
     */
    final AutoPlayDetailFragment owner;

    AutoPlayDetailReceiver(AutoPlayDetailFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast whose broadcast_clazz extra equals this fragment's class name is dropped
        // before any action is checked, so none of the branches below run for it.
        String clazz = intent.getStringExtra("broadcast_clazz");
        if(AutoPlayDetailFragment.class.getName().equals(clazz)) {
            //广播由本类发出时直接返回
            return;
        }
        if("broadcast_login_success".equals(action)){
            //如果登录成功，且有发评论的动作
            if(CommentView.pendingLoginSend) {
                //直接提交评论，并重置标记
                owner.mCommentView.submitComment();

                // Clearing the static flag after submitting keeps a later login broadcast from
                // sending the same comment twice.
                CommentView.pendingLoginSend = false;
            }
            // mType tells which action asked for the login: 0 replays a follow toggle, 1 replays a
            // collection toggle, and any other value does nothing.
            if(owner.mLoginRequired){
                if(owner.mType == 0) {
                    //登录成功，且有关注的操作
                    if(owner.mCurrentVideo != null) {
                        User user = owner.mCurrentVideo.getUser();
                        // The flag is flipped locally before the request is made, so the UI reads
                        // the new state at once; each request gets a callback bound to this
                        // receiver and the fragment's class name as tag.
                        if(user.isFollow) {
                            //执行取消关注的操作
                            user.isFollow = false;
                            VideoManager.getInstance().blockUser(user.id, user.nickName, new FollowCancelCallback(this), AutoPlayDetailFragment.class.getName());
                        } else {
                            //执行关注的操作
                            user.isFollow = true;
                            VideoManager.getInstance().followUser(user.id, user.nickName, new FollowSuccessPagerCallback(this), AutoPlayDetailFragment.class.getName());
                        }
                    }
                } else if (owner.mType == 1) {
                    //由收藏转化的登录行为
                    if(owner.mCurrentVideo != null) {
                        // Works like the follow toggle above: isCollection is inverted first, then
                        // the matching uncollect or collect request is sent.
                        if(owner.mCurrentVideo.isCollection) {
                            //执行取消收藏的操作
                            owner.mCurrentVideo.isCollection = false;
                            VideoManager.getInstance().uncollectVideo(KLMApplication.getMainActivity(), owner.mCurrentVideo, new UnfollowSuccessPagerCallback(this), AutoPlayDetailFragment.class.getName());
                        } else {
                            //执行收藏的操作
                            owner.mCurrentVideo.isCollection = true;
                            VideoManager.getInstance().collectVideo(KLMApplication.getMainActivity(), owner.mCurrentVideo, new FavoriteCallback(this), AutoPlayDetailFragment.class.getName());
                        }
                    }
                }
            }

        }
        if("attention_person_added".equals(action)) {
            // -1 means no current position; the size check keeps get() in range, e.g. with 5 items
            // only positions 0 to 4 are read.
            if(owner.mLastPosition != -1 && owner.mLastPosition < owner.mData.size()) {
                AdapterItem item = owner.mData.get(owner.mLastPosition);
                if (item != null) {
                    // The item's data is cast to Video, so items in mData are expected to hold
                    // Video objects.
                    Video video = (Video) item.getData();
                    if (video != null) {
                        User user = video.getUser();
                        user.isFollow = true;
                    }
                }
            }
        }

        // Mirror of the branch above, clearing isFollow instead of setting it.
        if("attention_person_removed".equals(action)) {
            if(owner.mLastPosition != -1 && owner.mLastPosition < owner.mData.size()) {
                AdapterItem item = owner.mData.get(owner.mLastPosition);
                if (item != null) {
                    Video video = (Video) item.getData();
                    if (video != null) {
                        User user = video.getUser();
                        user.isFollow = false;
                    }
                }
            }
        }

        if ("broadcast_action_send_comment".equals(intent.getAction())) {
            //增加评论数
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            // The boolean marks the direction: true for a sent comment, false for a removed one.
            owner.onShareResult(videoId,true);
        } else if ("broadcast_action_remove_comment".equals(intent.getAction())) {
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            owner.onShareResult(videoId,false);
        } else if ("broadcast_action_refresh_comment".equals(intent.getAction())) {
            //评论数 状态信息同步

            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            String commentCount = intent.getStringExtra("broadcast_extras_key_comment_count");
            // The comment count is always pushed, while the like state is pushed only when the
            // like-count extra is non-empty; a missing is-like extra reads as false.
            owner.onVideoSwitched(videoId,commentCount);

            String likeCount = intent.getStringExtra("broadcast_extras_key_like_count");
            if(!TextUtils.isEmpty(likeCount)){
                boolean like = intent.getBooleanExtra("broadcast_extras_key_is_like",false);
                owner.onUserStateChanged(videoId, likeCount, like);
            }
        } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            //网络状态变化
            if(NetworkUtils.isConnected()) {
                // On Wi-Fi the owner only hides its preview when nothing is playing.
                if(NetworkUtils.isWifiConnected()) {
                    //连接上wifi
                    owner.hidePreviewIfNotPlaying();
                } else {
                    //连接的是2g/3g/4G
                    VideoView videoView = VideoView.getVideoView();
                    Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                    // Playback on mobile data is stopped only when 4G playback is not allowed,
                    // this fragment type is on top of the stack and a video is actually playing.
                    if(!KLMApplication.getInstance().is4GCanPlay && fragment instanceof AutoPlayDetailFragment) {
                        if (videoView.isPlaying()) {
                            videoView.release();
                            FullScreenControllerView view = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
                            // The full-screen controller shows its own traffic tips only if it is
                            // currently visible.
                            if (view.isShown()) {
                                //不允许播放，则暂停掉
                                view.showTrafficTips();
                            }
                            // findViewHolderForAdapterPosition returns null for a row that is not
                            // laid out, so list-item tips appear only when the current row is on
                            // screen.
                            RecyclerView.ViewHolder holder = owner.mRecyclerView.findViewHolderForAdapterPosition(owner.mLastPosition);
                            if (holder != null && holder.itemView != null) {
                                owner.showTrafficTips(owner.mLastPosition);
                            }
                        }
                    }
                }
            }
        }
    }
}
