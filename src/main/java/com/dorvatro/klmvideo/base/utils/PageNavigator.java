/*
 * Opens the app's pages as fragments on the main activity's fragment manager, always through
 * FragmentStackManager. Each public method builds one fragment and fills it through setters or an
 * arguments Bundle. It then pushes the fragment either plainly with addFragment or with
 * addFragmentWithAnim and a trailing style number. The two video routes also configure the shared
 * VideoView and the activity's FlowScreenControllerView before the page opens: one posts the
 * detail page, the other starts a bounds animation and leaves the page to its listener. Static
 * state is the group-join flag and the cached fragment manager.
 */
package com.dorvatro.klmvideo.base.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.resultbean.AdLink;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean.Data.Comment;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.AdDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.WithdrawProgressFragment;
import com.dorvatro.klmvideo.ui.fragment.LoginFragment;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.RecordVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.LocalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.C2CChatFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicListFragment;
import com.dorvatro.klmvideo.ui.fragment.LoginWithWechatFragment;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.ui.fragment.SettingFragment;
import com.dorvatro.klmvideo.ui.fragment.ChannelFragment;
import com.dorvatro.klmvideo.ui.fragment.BlackListFragment;
import com.dorvatro.klmvideo.ui.fragment.MyPrizeFragment;
import com.dorvatro.klmvideo.ui.fragment.MyUploadFragment;
import com.dorvatro.klmvideo.ui.fragment.NewJoinFragment;
import com.dorvatro.klmvideo.ui.fragment.BindPhoneFragment;
import com.dorvatro.klmvideo.ui.fragment.SettingAutoPlayFragment;
import com.dorvatro.klmvideo.ui.fragment.TaskListFragment;
import com.dorvatro.klmvideo.ui.fragment.WithdrawFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.CollectMainFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyMessageFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.DetailInfoFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionFansFragment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.FeedbackFragment;
import com.dorvatro.klmvideo.ui.fragment.GroupChatParent;
import com.dorvatro.klmvideo.ui.fragment.InterestRecommendFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.VideoUploadFragment;
import com.dorvatro.klmvideo.ui.fragment.WebViewFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.PlayRecordFragment;
import com.dorvatro.klmvideo.video.FlowScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.List;

/**
 * Lightweight navigation helper that opens fragments on the app's main back stack.
 */
public class PageNavigator {

    /**
     * Set to true just before openTribeFragment starts an asynchronous group-list load or group
     * join. While it is true, every call to openTribeFragment returns at once, so repeated taps
     * cannot start a second request. No code in this class sets it back to false, and being
     * package-private it can be changed from elsewhere in the package.
     */
    static boolean tribeJoinPending = false;
    private static FragmentManager cachedFragmentManager;

    /**
     * The amount reaches the page through setAmount rather than through an arguments Bundle. There
     * is no activity parameter, so there is no null guard, and the page is pushed without
     * animation.
     */
    public static void showScoreFragment(double amount, Fragment fromFragment) {
        WithdrawProgressFragment progressFragment = new WithdrawProgressFragment();
        progressFragment.setAmount(amount);
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, progressFragment, 0);
    }

    /**
     * starts playing video, creating detail fragment corresponding to it;
     *
     * @param target    clicked view
     * @param video     video entity
     * @param listener  action callback
     */
    public static void playVideoDetail(FragmentActivity activity, int position, View target, Video video,
                                       DetailFragment.DetailBackListener listener, Fragment fromFragment,
                                       boolean goComment, int from, String uid, String answerTopicId, int currentItem) {

        // The network check runs before the null checks, so an offline call shows the toast even
        // when activity or video is null; only a connected call with a null argument returns
        // silently.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }

        if (null == activity || null == video) {
            return;
        }

        // note: if current playing video is the same, we don't have to restart;
        VideoView instance = VideoView.getVideoView();

        // A null current URL means nothing is loaded and counts as a different video. Example:
        // current "a.mp4" and new "a.mp4" keeps the player and its position; any other pair
        // releases the player and clears its play time, so the next open starts from zero.
        String currentPlaying = instance.getVideoUrl();
        String newUrl = video.getPlayUrlByDefaultQuality();

        boolean sameVideo = (null != currentPlaying && currentPlaying.equals(newUrl));
        if (!sameVideo) {
            instance.release();
            instance.resetPlayTime();
        }

        instance.restoreViewById(R.id.list_item_preview_layout);

        // The controller and the shared VideoView are linked both ways here: setMediaPlayer points
        // the controller at the player, and setMediaController below points the player back at the
        // controller, passing the constant 4 and the video.
        FlowScreenControllerView controller = VideoPlayerManager.getInstance().getFlowScreenController(activity);
        controller.setMediaPlayer(instance);
        controller.setPreviewImg(video.cover);

        instance.setMediaController(controller, 4, video);

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);

        // When the current network does not allow playback, the controller is not attached and no
        // URL is opened. The release and controller setup above have still happened, and
        // playVideoInView then opens the detail page right away.
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            controller.attachToView(rootView, target);

            // Playback starts again only when the player is stopped or the URL changed. Example:
            // same URL and paused reopens it; same URL and already playing leaves it running
            // untouched.
            if (!instance.isPlaying() || !sameVideo) {
                instance.openVideoAfterSpeech(newUrl);
            }
        }

        // playVideoInView repeats the same canPlayOnCurrentNetwork check, so the attach-and-open
        // branch above and the posted-page branch there are chosen by the same condition.
        playVideoInView(position, target, video, listener, fromFragment, controller, goComment, from, uid, answerTopicId, currentItem);
    }

    /**
     * When playback is allowed, the page opening is wrapped in a DetailOpenRunnable and posted to
     * the controller view. It therefore runs on a later pass of the UI message queue, after
     * attachToView has placed the controller, not inside this call. Otherwise showVideoDetail runs
     * at once with clickFromList forced to true.
     */
    private static void playVideoInView(int position, View target, Video video,
                                        DetailFragment.DetailBackListener listener, Fragment fromFragment,
                                        FlowScreenControllerView controller, boolean goComment, int from, String uid, String answerTopicId,
                                        int currentItem) {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            DetailOpenRunnable runnable = new DetailOpenRunnable(video, listener, position, target, goComment, uid, from, answerTopicId, fromFragment, currentItem);
            controller.post(runnable);
        } else {
            // we do it right away if video player is not used;
            showVideoDetail(video, listener, position, target, goComment, uid, from, answerTopicId, fromFragment, true, currentItem);
        }
    }

    /**
     * Opens the detail page of a video, starting from the position of the given view.
     */
    static void showVideoDetail(Video videoData, DetailFragment.DetailBackListener backListener, int position,
                                View target, boolean goComment, String uid, int from, String answerTopicId, Fragment fromFragment,
                                boolean clickFromList, int currentItem) {

        // This route sets the from value 1, while the intent route in
        // openDetailFromIntentWithListener sets 3, so DetailFragment can tell the two entry paths
        // apart.
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setAnchorView(target);
        detailFragment.setFrom(1);
        detailFragment.setVideoInfo(videoData);
        detailFragment.setBackListener(backListener);

        // Key-to-value mapping is not what the names suggest: position goes under the "from" key,
        // currentItem under "bundle_key_position", uid under the "title" key, and from under
        // "current_page". goComment is stored under two keys. The fragment reads these exact
        // strings, so any rename must be matched on its side.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_go_comment", goComment);
        bundle.putInt("auto_detail_fragment_bundle_key_from", position);

        // target must be non-null here. Its visible top edge in screen coordinates becomes the
        // stored start y for the page. Example: an item whose visible part begins 640 px below the
        // top of the screen stores 640.
        Rect targetVisibleRect = new Rect();
        target.getGlobalVisibleRect(targetVisibleRect);

        bundle.putInt("bundle_key_position", currentItem);
        bundle.putBoolean("bundle_show_SOFT", videoData.isShowSoft);
        bundle.putInt("auto_detail_fragment_bundle_key_from_y", targetVisibleRect.top);
        bundle.putBoolean("auto_detail_fragment_bundle_key_go_comment", goComment);
        bundle.putString("auto_detail_fragment_bundle_key_uid", videoData.userId);
        bundle.putString("auto_detail_fragment_bundle_key_vid", videoData.videoId);
        bundle.putString("auto_detail_fragment_bundle_key_title", uid);
        bundle.putInt("auto_detail_fragment_bundle_key_current_page", from);
        bundle.putString("auto_detail_fragment_bundle_key_answer_topic_id", answerTopicId);
        detailFragment.setArguments(bundle);

        // The final argument is 1 when the tap came from a list and 0 otherwise. The non-network
        // branch of playVideoInView always passes true, so it always sends 1.
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, detailFragment, 0, true, clickFromList ? 1 : 0);
    }

    /**
     * Opens LoginFragment with request code 0 stored first in LoginManager.
     * openFeedFragmentRefresh is identical except that it stores 2. openFeedFragmentForVideo
     * stores no code, so whatever code an earlier call left stays in effect. All three use
     * animation style 2.
     */
    public static void openFeedFragment(Activity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        LoginManager.getInstance().setLastRequestCode(0);

        LoginFragment feedFragment = new LoginFragment();
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, feedFragment, 0, true, 2);
    }


    public static void openFeedFragmentRefresh(Activity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        LoginManager.getInstance().setLastRequestCode(2);

        LoginFragment feedFragment = new LoginFragment();
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, feedFragment, 0, true, 2);
    }

    /**
     * Differs from the two methods above only in handing the video to the login page through
     * setVideo and in leaving LoginManager's last request code as it was.
     */
    public static void openFeedFragmentForVideo(Activity activity, Fragment fromFragment, Video video) {
        if (null == activity) {
            return;
        }

        LoginFragment feedFragment = new LoginFragment();
        feedFragment.setVideo(video);
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, feedFragment, 0, true, 2);
    }

    /**
     * Guards run in order: a null activity and then a null or empty userId return silently. Only
     * the offline case gives feedback, a toast, and then nothing is pushed.
     */
    public static void openUserProfile(Activity activity, String userId, Fragment fromFragment) {
        if (null == activity) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            Bundle args = new Bundle();
            args.putString(PersonalCenterFragment.userIdKey, userId);
            Fragment personalCenterFragment = new PersonalCenterFragment();
            personalCenterFragment.setArguments(args);
            FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, personalCenterFragment, 0);
        } else {
            ToastUtils.showResToast(R.string.none_network);
        }
    }

    /**
     * The overloads form one chain: this method passes null comments,
     * openDetailFromIntentWithComments adds position -1, and openDetailFromIntentAtPosition adds a
     * null back listener. Every shorter form therefore ends in openDetailFromIntentWithListener
     * with position -1.
     */
    public static void openDetailFromIntent(Intent intent, Fragment fromFragment) {
        openDetailFromIntentWithComments(intent, fromFragment, null, null);
    }

    public static void openDetailFromIntentAtPosition(Intent intent, Fragment fromFragment, int goComment, Comment preComment, Comment ancedComment) {
        openDetailFromIntentWithListener(intent, fromFragment, goComment, null, preComment, ancedComment);
    }

    /**
     * Only the "vid" extra is required. A missing or empty vid does nothing and shows no toast.
     * The int parameter goComment is stored as "bundle_key_position", while the boolean go-comment
     * flag is read from the intent's "auto_detail_fragment_bundle_key_go_comment" extra,
     * defaulting to false.
     */
    public static void openDetailFromIntentWithListener(Intent intent, Fragment fromFragment, int goComment, DetailFragment.DetailBackListener listener, Comment preComment, Comment ancedComment) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }

        String vid = intent.getStringExtra("vid");
        boolean currentPage = intent.getBooleanExtra("auto_detail_fragment_bundle_key_go_comment", false);

        if (!TextUtils.isEmpty(vid)) {
            DetailFragment detailFragment = new DetailFragment();
            detailFragment.setComment(preComment, ancedComment);
            detailFragment.setBackListener(listener);
            detailFragment.setFrom(3);

            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_video_id", vid);
            bundle.putBoolean("bundle_key_go_comment", currentPage);
            bundle.putInt("bundle_key_position", goComment);
            detailFragment.setArguments(bundle);

            // A DetailFragment already on top is removed before the new one is added, so detail
            // pages opened one after another from intents replace each other instead of piling up.
            // The class-name comparison ignores subclasses.
            Fragment current = FragmentStackManager.getInstance().peekTopFragment();

            if (null != current && current.getClass().getName().equals(DetailFragment.class.getName())) {
                FragmentStackManager.getInstance().removeFragment(getMainFragmentManager(), current, 0);
            }

            FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, detailFragment, 0);
        }
    }

    public static void openDetailFromIntentWithComments(Intent intent, Fragment fromFragment, Comment preComment, Comment ancedComment) {
        openDetailFromIntentAtPosition(intent, fromFragment, -1, preComment, ancedComment);
    }

    /**
     * Uses the same replace-on-top pattern as the intent detail route, keyed by the "uid" extra.
     * Unlike openUserProfile it makes no network check, and an empty uid returns silently.
     */
    public static void openUserProfileFromIntent(FragmentActivity activity, Intent intent, Fragment fromFragment) {

        if (null == activity) {
            return;
        }

        String userId = intent.getStringExtra("uid");
        if (!TextUtils.isEmpty(userId)) {
            Bundle args = new Bundle();
            args.putString(PersonalCenterFragment.userIdKey, userId);
            Fragment personalCenterFragment = new PersonalCenterFragment();
            personalCenterFragment.setArguments(args);

            Fragment current = FragmentStackManager.getInstance().peekTopFragment();

            // A PersonalCenterFragment on top is replaced rather than stacked a second time. Only an
            // exact class match counts.
            if (null != current && current.getClass().getName().equals(PersonalCenterFragment.class.getName())) {
                FragmentStackManager.getInstance().removeFragment(getMainFragmentManager(), current, 0);
            }

            FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, personalCenterFragment, 0);
        }
    }

    /**
     * openNoticeFragment, openPushMessageFragment and openMessageFragment all open
     * MyMessageFragment. This one takes no activity, so it has no guard, and it passes no
     * arguments.
     */
    public static void openNoticeFragment(Fragment fromFragment){
        MyMessageFragment noticeFragment = new MyMessageFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, noticeFragment, 0);
    }

    /**
     * The FAQ page is a WebViewFragment added with no arguments Bundle, so none of the keys set in
     * openWebPageWithOptions are present.
     */
    public static void openFaqFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        WebViewFragment faq = new WebViewFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, faq, 0);
    }

    /**
     * 打开网页
     *
     * @param link             要打开的网页地址
     * @param hideTopBarLayout set true to hide top title bar;
     */
    public static void openWebPageWithOptions(Activity activity, String link, String customTitle, String menuTitle, String imageUrl,
                                              Fragment fromFragment, boolean showShare, boolean hideTopBarLayout, boolean showCustomTitle) {
        // Guards run before any player change: a null activity returns silently, and offline shows
        // a toast. In both cases the shared player is left untouched.
        if (null == activity) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }

        // The shared player is given audio focus and its play time reset before the web page
        // opens.
        VideoView instance = VideoView.getVideoView();
        instance.setAudioFocus(true);
        instance.resetPlayTime();

        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("url", link);
        args.putString("web_view_key_title", customTitle);
        args.putString("web_view_key_menu_txt", menuTitle);
        args.putString("web_view_key_image_url", imageUrl);
        args.putBoolean("web_view_key_show_share", showShare);
        args.putBoolean("web_view_key_hide_top_bar", hideTopBarLayout);
        args.putBoolean("web_view_key_go_setting", showCustomTitle);
        webViewFragment.setArguments(args);

        // Opening a web page while a WebViewFragment is on top swaps it out rather than stacking a
        // second one; the match is on the exact class name.
        Fragment current = FragmentStackManager.getInstance().peekTopFragment();

        if (null != current && current.getClass().getName().equals(WebViewFragment.class.getName())) {
            FragmentStackManager.getInstance().removeFragment(getMainFragmentManager(), current, 0);
        }

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, webViewFragment, 0);
    }

    /**
     * 打开网页
     */
    public static void openWebPage(Activity activity, String link, Fragment fromFragment, boolean showCustomTitle) {
        // The showCustomTitle argument lands in the showShare slot. Both titles and the image URL
        // are null, and the hide-top-bar and "go_setting" flags are false.
        openWebPageWithOptions(activity, link, null, null, null, fromFragment, showCustomTitle, false, false);
    }

    public static void openWebPageSimple(Activity activity, String link, Fragment fromFragment) {
        // Share is on; everything else is null or false.
        openWebPageWithOptions(activity, link, null, null, null, fromFragment, true, false, false);
    }

    /**
     * 打开网页, 有自定的title
     */
    public static void openWebPageWithTitle(Activity activity, String url, String customTitle, String menuTxt, Fragment fromFragment, boolean showCustomTitle) {
        // Arguments map by position: menuTxt fills the imageUrl slot and is stored under
        // "web_view_key_image_url", while the menu-text key gets null. showCustomTitle fills
        // hideTopBarLayout, and "web_view_key_go_setting" is false.
        openWebPageWithOptions(activity, url, customTitle, null, menuTxt, fromFragment, true, showCustomTitle, false);
    }

    /**
     * Same fragment class as the notice and message pages, but pushed with animation style 0 and
     * no arguments.
     */
    public static void openPushMessageFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        MyMessageFragment pushMessageFragment = new MyMessageFragment();
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, pushMessageFragment, 0, true, 0);
    }

    public static void openPositionedFragment(FragmentActivity activity, Fragment fromFragment, int position, int id) {
        if (null == activity) {
            return;
        }

        ChannelFragment feedMsg = new ChannelFragment();
        // An id of 0 or less leaves the channel id unset, while the position is always applied.
        // Example: id 0 and position 2 calls only setPosition(2).
        if (id > 0) {
            feedMsg.setChannelId(id);
        }
        feedMsg.setPosition(position);
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, feedMsg, 0, true, 0);
    }

    /**
     * The tab position is stored under "att_fans_key_index", and uid is stored as a long, not a
     * String as in the profile methods.
     */
    public static void openFansFragment(FragmentActivity activity, Fragment fromFragment, int position, long uid) {
        if (null == activity) {
            return;
        }

        AttentionFansFragment fansFragment = new AttentionFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("att_fans_key_index", position);
        bundle.putLong("att_fans_key_uid", uid);
        fansFragment.setArguments(bundle);

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fansFragment, 0);
    }


    /**
     * putSerializable only compiles because LocalVideo is Serializable. The key
     * "bundle_key_video_id" here holds that object, whereas the intent detail route uses the same
     * key for a String id.
     */
    public static void openTopicVideoFragment(FragmentActivity activity, Fragment fromFragment, LocalVideo videoInfo, String topicId) {
        if (null == activity) {
            return;
        }

        VideoUploadFragment chooseVideoFragment = new VideoUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_detail_bundle_key_topic_id", topicId);
        bundle.putSerializable("bundle_key_video_id", videoInfo);
        chooseVideoFragment.setArguments(bundle);
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, chooseVideoFragment, 0);
    }



    /**
     * The ad link reaches the page through a setter rather than a Bundle.
     */
    public static void openAdFragment(FragmentActivity activity, Fragment fromFragment, AdLink link) {
        if (null == activity) {
            return;
        }

        AdDetailFragment adDetailFragment = new AdDetailFragment();
        adDetailFragment.setAdLink(link);
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, adDetailFragment, 0);
    }

    /**
     * Works in three stages, each ending the call. While a request is pending, it returns. With no
     * group list yet, it loads the list with ImConnectCallBack and stops. If the group is not
     * among the loaded tribes, it joins with ImConnectQuietCallBack and stops. Only a member
     * reaches the chat page. Example: a first call with tribes null opens no page itself.
     */
    public static void openTribeFragment(Fragment fromFragment, String groupId) {
        if (tribeJoinPending) {
            return;
        }

        // initialize group list;
        if (null == TUIKit.tribes) {
            tribeJoinPending = true;
            TimManager.loadGroupList(new ImConnectCallBack(fromFragment, groupId));
            return;
        }

        // join the group first;
        if (!TUIKit.tribes.containsKey(groupId)) {
            tribeJoinPending = true;

            TimManager.joinGroup(groupId, "please let me in!", new ImConnectQuietCallBack(fromFragment, groupId));
            return;
        }

        // The group chat page is pushed plainly, with the group id given through a setter.
        FragmentManager fm = getMainFragmentManager();
        FragmentStackManager manager = FragmentStackManager.getInstance();

        GroupChatParent chatFragment = new GroupChatParent();
        chatFragment.setGroupId(groupId);

        manager.addFragment(fm, fromFragment, chatFragment, 0);
    }

    /**
     * openTopicListFragment and openTopicProfileFragment both push LocalVideoFragment with
     * animation style 0; only this one passes a topic id.
     */
    public static void openTopicListFragment(FragmentActivity activity, Fragment fromFragment, String topicId) {
        if (null == activity) {
            return;
        }

        LocalVideoFragment chooseTopicFragment = new LocalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_detail_bundle_key_topic_id", topicId);
        chooseTopicFragment.setArguments(bundle);
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, chooseTopicFragment, 0, true, 0);
    }

    public static void openTopicProfileFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        LocalVideoFragment chooseTopicFragment = new LocalVideoFragment();
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, chooseTopicFragment, 0, true, 0);
    }

    /**
     * Delegates with null comments, so the article page opens with no comment set.
     */
    public static void openArticlePage(FragmentActivity activity, Fragment fromFragment, String articleId) {
        openArticleFragment(activity, fromFragment, articleId, null, null);
    }

    /**
     * Uses animation style 3, the same style as the search page. Both comment arguments may be
     * null.
     */
    public static void openArticleFragment(FragmentActivity activity, Fragment fromFragment, String articleId, Comment preComment, Comment ancedComment) {
        if (null == activity) {
            return;
        }

        NewsDetailCommentFragment fragment = new NewsDetailCommentFragment();
        fragment.setComment(preComment, ancedComment);
        Bundle bundle = new Bundle();
        bundle.putString("news_detail_bundle_key_article_id", articleId);
        fragment.setArguments(bundle);
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, fragment, 0, true, 3);
    }

    /**
     * Matches openTopicVideoFragment but also registers the calling RecordVideoFragment as the
     * upload page's back listener, which is why the parameter type is narrowed.
     */
    public static void openTopicVideoFromTopic(FragmentActivity activity, RecordVideoFragment fromFragment, LocalVideo videoInfo, String topicId) {
        if (null == activity) {
            return;
        }

        VideoUploadFragment chooseVideoFragment = new VideoUploadFragment();
        chooseVideoFragment.setBackListener(fromFragment);

        Bundle bundle = new Bundle();
        bundle.putString("topic_detail_bundle_key_topic_id", topicId);
        bundle.putSerializable("bundle_key_video_id", videoInfo);
        chooseVideoFragment.setArguments(bundle);

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, chooseVideoFragment, 0);
    }

    /**
     * Passes "话题" as the topic name and null as the video id.
     */
    public static void openTopicByName(Fragment fromFragment, String groupName) {
        openTopicDetail(fromFragment, groupName, "话题", null);
    }

    /**
     * The read flag is stored under "IS_READ_OR_UNREAD_MESSAGE".
     */
    public static void openMessageFragment(FragmentActivity activity, Fragment fromFragment, boolean isRead){
        if (null == activity) {
            return;
        }

        MyMessageFragment messageFragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_READ_OR_UNREAD_MESSAGE",isRead);
        messageFragment.setArguments(bundle);
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, messageFragment, 0);
    }

    /**
     * topicId fills the videoId slot of openTopicDetail, so it ends up under
     * "topic_detail_bundle_key_video_id".
     */
    public static void openTopicByNameWithId(Fragment fromFragment, String groupName, String topicId) {
        openTopicDetail(fromFragment, groupName, "话题", topicId);
    }

    /**
     * Despite the name, this pushes RecordVideoFragment, with the id under the topic-id key.
     */
    public static void openTopicDetailFragment(FragmentActivity activity, Fragment fromFragment, String id) {
        if (null == activity) {
            return;
        }

        RecordVideoFragment fragment = new RecordVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_detail_bundle_key_topic_id", id);
        fragment.setArguments(bundle);
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    public static void openTopicDetail(Fragment fromFragment, String groupName, String topicName, String videoId) {
        openTopicDetailWithComments(fromFragment, groupName, topicName, videoId, null, null);
    }

    /**
     * groupName is stored under the topic-id key and topicName under the topic-name key. videoId
     * and both comments may be null. There is no activity guard.
     */
    public static void openTopicDetailWithComments(Fragment fromFragment, String groupName, String topicName, String videoId, Comment preComment, Comment ancedComment) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setComment(preComment, ancedComment);

        Bundle args = new Bundle();
        args.putString("topic_detail_bundle_key_topic_id", groupName);
        args.putString("topic_detail_bundle_key_topic_name", topicName);
        args.putString("topic_detail_bundle_key_video_id", videoId);

        fragment.setArguments(args);

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    /**
     * Pushes C2CChatFragment with both strings given through setChatArguments, with no guard and
     * no Bundle.
     */
    public static void openTopicFragment(Fragment fromFragment, String groupName, String topicName) {
        FragmentStackManager fm = FragmentStackManager.getInstance();

        C2CChatFragment chatFragment = new C2CChatFragment();
        chatFragment.setChatArguments(groupName, topicName);

        fm.addFragment(getMainFragmentManager(), fromFragment, chatFragment, 0);
    }

    /**
     * Overload chain: openVerticalVideos fixes clickFromList to false, openVerticalVideosSimple
     * passes null comments and a null listener, and openVerticalVideosWithListener passes its
     * listener with null comments. All end in openVerticalVideosWithAnimation.
     */
    public static void openVerticalVideos(FragmentActivity activity, Fragment fromFragment, List<Video> videoList, int position, int mode,
                                          VerticalVideoFragment.CallBack callBack, View target, String uid, boolean goComment) {

        openVerticalVideosSimple(activity, fromFragment, videoList, position, mode, callBack, target, false, uid, goComment);
    }

    public static void openVerticalVideosSimple(FragmentActivity activity, Fragment fromFragment, List<Video> videoList, int position, int mode,
                                                VerticalVideoFragment.CallBack callBack, View target, boolean clickFromList, String uid, boolean goComment) {

        openVerticalVideosWithAnimation(activity, fromFragment, videoList, position, mode, callBack, target, clickFromList, uid, null, null, null, goComment);
    }


    public static void openVerticalVideosWithListener(FragmentActivity activity, Fragment fromFragment, List<Video> videoList, int position, int mode, VerticalVideoFragment.CallBack callBack, View target, boolean clickFromList, String uid, DetailFragment.DetailBackListener listener, boolean goComment) {

        openVerticalVideosWithAnimation(activity, fromFragment, videoList, position, mode, callBack, target, clickFromList, uid, null, null, listener, goComment);
    }

    /**
     * play video in full screen mode by opening a new fragment
     */
    public static void openVerticalVideosWithAnimation(FragmentActivity activity, Fragment fromFragment, List<Video> videoList,
                                                       int position, int mode, VerticalVideoFragment.CallBack callBack, View target,
                                                       boolean clickFromList, String uid, Comment preComment, Comment ancedComment,
                                                       DetailFragment.DetailBackListener listener, boolean goComment) {

        if (null == activity) {
            return;
        }

        // videoList must be non-null and position a valid index, or this throws before anything
        // else runs. Unlike playVideoDetail, there is no network check, and current playback is
        // neither released nor compared.
        final Video video = videoList.get(position);
        VideoView instance = VideoView.getVideoView();

        instance.setVideoInfo(video);
        instance.restoreViewById(R.id.list_item_preview_layout);

        FlowScreenControllerView controller = VideoPlayerManager.getInstance().getFlowScreenController(activity);
        controller.setMediaPlayer(instance);
        controller.setPreviewImg(video.cover);
        // Vertical mode is set before attachToView, so the controller is placed in vertical mode
        // from the start.
        controller.setVerticalScreen(true);

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        controller.attachToView(rootView, target);

        // note: set the layout for animation;
        final int startX = 0;
        // The animation runs from the top-left corner to full screen width and down to the bottom
        // edge of the main activity's bottom_bar, in screen coordinates. Example: width 1080 and
        // bar bottom 2340 give bounds from (0,0) to (1080,2340). bottom_bar must exist in that
        // window.
        final int startY = 0;
        final int endX = KLMApplication.screenWidth;

        View window = KLMApplication.getMainActivity().getWindow().getDecorView();
        View bottomBar = window.findViewById(R.id.bottom_bar);
        Rect visibleRect = new Rect();
        bottomBar.getGlobalVisibleRect(visibleRect);

        final int endY = visibleRect.bottom;

        // start() returns before the 300 ms run ends, so the listener added right after still
        // receives the animation's end. Nothing is pushed onto the stack in this method; the page
        // opening is left to VerticalVideoAnimListener.
        ObjectAnimator objectAnimator = controller.createBoundsAnimator(startX, startY, endX, endY);
        objectAnimator.setDuration(300);
        objectAnimator.start();

        objectAnimator.addListener(new VerticalVideoAnimListener(goComment, listener, preComment, ancedComment, uid, clickFromList, videoList, position, mode, callBack, fromFragment));
    }


    /**
     * The manager is fetched from the main activity and stored. It is replaced whenever the main
     * activity's manager differs from the stored one, so every page opened here lands in the
     * current main activity's manager, whatever activity a caller passes.
     */
    static FragmentManager getMainFragmentManager() {
        // KLMApplication.getMainActivity() must return a live activity, or this throws. The
        // activity passed by callers is never used to pick the manager.
        FragmentManager current = KLMApplication.getMainActivity().getSupportFragmentManager();
        if (null == cachedFragmentManager || cachedFragmentManager != current) {
            cachedFragmentManager = current;
        }

        return cachedFragmentManager;
    }

    /**
     * openVideoUpload and openVideoUploadWithTabs push the same argument-less VideoUploadFragment;
     * they differ only in plain versus animated style 0.
     */
    public static void openVideoUpload(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        VideoUploadFragment fragment = new VideoUploadFragment();

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    public static void openVideoUploadWithTabs(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        VideoUploadFragment fragment = new VideoUploadFragment();

        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, fragment, 0, true, 0);
    }

    /**
     * The user id reaches TopicListFragment through setData, not a Bundle.
     */
    public static void openDataFragment(FragmentActivity activity, Fragment fromFragment, String userId) {
        if (null == activity) {
            return;
        }

        TopicListFragment fragment = new TopicListFragment();
        fragment.setData(userId);

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    /**
     * This is the only method here that passes R.id.detail_fragment_container instead of 0 as the
     * last argument to addFragment.
     */
    public static void openDetailContainerFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        LoginWithWechatFragment fragment = new LoginWithWechatFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, R.id.detail_fragment_container);
    }

    /**
     * Arguments are set only for a non-empty key, so a null or "" search word leaves the fragment
     * without an arguments Bundle. The page opens with animation style 3.
     */
    public static void openSearchFragment(FragmentActivity activity, Fragment fromFragment, String searchKey) {
        if (null == activity) {
            return;
        }

        SearchAllFragment searchFragment = new SearchAllFragment();
        if (searchKey != null && !searchKey.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("search_word", searchKey);
            searchFragment.setArguments(bundle);
        }
        FragmentStackManager.getInstance().addFragmentWithAnim(getMainFragmentManager(), fromFragment, searchFragment, 0, true, 3);
    }

    public static void openSettingsFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null==activity){
            return;
        }

        SettingFragment fragment = new SettingFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openFeedbackFragment(FragmentActivity activity, Fragment fromFragment){
        if (null == activity){
            return;
        }

        FeedbackFragment fragment = new FeedbackFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    /**
     * Like the FAQ page, this pushes a WebViewFragment with no arguments.
     */
    public static void openAboutFragment(FragmentActivity activity, Fragment fromFragment){
        if (null == activity){
            return;
        }

        WebViewFragment fragment = new WebViewFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openPlayRecordFragment(FragmentActivity activity, Fragment fromFragment){
        if (null == activity){
            return;
        }

        PlayRecordFragment fragment = new PlayRecordFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    /**
     * The no-activity pages from here on push with no guard at all.
     */
    public static void openUfFragment(Fragment fromFragment){
        NewJoinFragment fragment = new NewJoinFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openInterestRecommendFragment(Fragment fromFragment){
        InterestRecommendFragment fragment = new InterestRecommendFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openBlacklistFragment(FragmentActivity activity, Fragment fromFragment){
        if (null == activity){
            return;
        }

        BlackListFragment fragment = new BlackListFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openCollectVideoFragment(Fragment fromFragment){
        MyCollectFragment fragment = new MyCollectFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    public static void openWalletFragment(FragmentActivity activity,Fragment fromFragment){
        if (null == activity){
            return;
        }

        MyPrizeFragment fragment = new MyPrizeFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    /**
     * openDraftFragment and openMyUploads both push MyUploadFragment; only openMyUploads has the
     * activity guard.
     */
    public static void openDraftFragment(Fragment fromFragment){
        MyUploadFragment fragment = new MyUploadFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(),fromFragment,fragment,0);
    }

    /**
     * selectSecondTab is called before the push when openFavorite is true; otherwise the fragment
     * keeps its default tab.
     */
    public static void openCollectionFragment(FragmentActivity activity, Fragment fromFragment, boolean openFavorite) {
        if (null == activity) {
            return;
        }
        CollectMainFragment watch = new CollectMainFragment();

        if (openFavorite) {
            watch.selectSecondTab();
        }

        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, watch, 0);
    }

    public static void openUserInfo(Fragment fromFragment) {
        DetailInfoFragment fragment = new DetailInfoFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    public static void openBindPhoneFragment(Fragment fromFragment) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    public static void openMyUploads(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        MyUploadFragment fragment = new MyUploadFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    /**
     * Despite the name, this pushes TaskListFragment.
     */
    public static void openGoldCoinMall(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        TaskListFragment fragment = new TaskListFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    public static void openAutoPlaySettingFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        SettingAutoPlayFragment fragment = new SettingAutoPlayFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }

    /**
     * This pushes the withdraw page with no amount; the amount-specific progress page is opened by
     * showScoreFragment.
     */
    public static void openWithdrawFragment(FragmentActivity activity, Fragment fromFragment) {
        if (null == activity) {
            return;
        }

        WithdrawFragment fragment = new WithdrawFragment();
        FragmentStackManager.getInstance().addFragment(getMainFragmentManager(), fromFragment, fragment, 0);
    }
}
