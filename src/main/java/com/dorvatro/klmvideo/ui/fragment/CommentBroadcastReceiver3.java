/*
 * Broadcast receiver for the topic detail fragment. It reacts to login, topic follow changes,
 * comment and reply changes, finished comment-video uploads and connectivity changes. Actions are
 * matched in order, and the login branch replays what the user tried before logging in, using
 * pending flags on the fragment and on CommentView that are cleared after each replay.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.TopicVideoComment;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.CommentView;

class CommentBroadcastReceiver3 extends BroadcastReceiver {
    final TopicDetailFragment fragment;

    CommentBroadcastReceiver3(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String senderClass = intent.getStringExtra("broadcast_clazz");
        // Broadcasts whose broadcast_clazz extra names TopicListFragment are ignored entirely. A
        // missing extra gives null, which does not match the class name, so those broadcasts are
        // still handled.
        if (!TopicListFragment.class.getName().equals(senderClass)) {
            if ("broadcast_login_success".equals(action)) {
                // The three pending checks are independent, so one login can replay a follow, a
                // comment send and the opening of the topic list.
                if (this.fragment.pendingFollowLogin) {
                    this.fragment.onFollowClick();
                    this.fragment.pendingFollowLogin = false;
                }

                if (CommentView.pendingLoginSend) {
                    this.fragment.commentView.submitComment();
                    CommentView.pendingLoginSend = false;
                }

                if (this.fragment.pendingCommentLogin) {
                    this.fragment.animateTrafficLayout();
                    MainActivity mainActivity = KLMApplication.getMainActivity();
                    TopicDetailFragment topicFragment = this.fragment;
                    PageNavigator.openTopicListFragment(mainActivity, topicFragment, topicFragment.topicId);
                    this.fragment.pendingCommentLogin = false;
                }
            } else if (!"attention_topic_added".equals(action) && !"attention_topic_removed".equals(action)) {
                if ("broadcast_action_key_topic_video_comment_upload_success".equals(action)) {
                    long id = intent.getLongExtra("broadcast_extras_key_local_video_id", -1L);
                    // A missing extra gives -1. If topicVideoCommentMap holds no comment for the
                    // id, nothing happens.
                    TopicVideoComment comment = KLMApplication.getInstance().topicVideoCommentMap.get(id);
                    if (comment != null) {
                        this.fragment.hideCommentVideoTips();
                        // A Video marked as a local comment video, with the local picture path as
                        // its cover, is put at index 0 of both lists. The adapter is then reset,
                        // and the list scrolls to the top later through post.
                        Video video = new Video();
                        video.isLocalTopicVideoComment = true;
                        video.cover = comment.localVideoPicPath;
                        this.fragment.pendingCommentVideos.add(0, video);
                        this.fragment.commentVideos.add(0, video);
                        this.fragment.commentVideoAdapter.setData(this.fragment.commentVideos);
                        this.fragment.commentVideoAdapter.notifyDataSetChanged();
                        this.fragment.commentVideoList.post(new ScrollToTopRunnable2(this));
                    }
                } else if ("broadcast_action_send_comment".equals(intent.getAction())) {
                    this.fragment.updateCommentCount(true);
                } else if ("broadcast_action_remove_comment".equals(intent.getAction())) {
                    // Lowers the comment count and removes the comment with the given id. isReply
                    // defaults to false when the extra is missing.
                    this.fragment.updateCommentCount(false);
                    String commentId = intent.getStringExtra("broadcast_key_comment_id");
                    boolean isReply = intent.getBooleanExtra("broadcast_key_is_reply", false);
                    this.fragment.commentView.removeComment(commentId, isReply);
                } else if ("broadcast_action_send_reply_comment".equals(action)) {
                    this.fragment.commentView.removeReplyFromBroadcast(intent, true);
                } else if ("broadcast_action_remove_reply_comment".equals(action)) {
                    this.fragment.commentView.removeReplyFromBroadcast(intent, false);
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && NetworkUtils.isWifiConnected() && this.fragment.trafficLayoutRef != null && this.fragment.trafficLayoutRef.getVisibility() == View.VISIBLE) {
                    this.fragment.trafficLayoutRef.setVisibility(View.GONE);
                    this.fragment.previewLayout.setVisibility(View.VISIBLE);
                    if (FragmentStackManager.getInstance().peekTopFragment() instanceof TopicDetailFragment) {
                        TopicDetailFragment topicFragment = this.fragment;
                        topicFragment.play(topicFragment.currentVideoPos);
                    }
                }
            } else {
                String topicId = intent.getStringExtra("attention_topic_changed_id");
                boolean added = "attention_topic_added".equals(action);
                this.fragment.onFollowResult(topicId, added);
            }
        }

    }
}
