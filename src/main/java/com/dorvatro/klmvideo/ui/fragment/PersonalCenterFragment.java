/*
 * Shows one user's profile page: a header with avatar, name, counts and follow controls, above a
 * pager with two tabs for that user's trends and videos. Loading starts in onViewCreated through
 * initData, which requests the user by the id in the arguments. The result reaches handleResult,
 * which hands the User to UserInfoRefreshRunnable after a 300 ms delay; bindUserInfo and setupTabs
 * each take that User. Follow, block and share actions change personalInfo in place and redraw the
 * affected views. A broadcast receiver registered in createContentView stays registered until
 * onDestroy, and onPause and onResume pause and resume the shared VideoView.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.UserInfoRequest3;
import com.dorvatro.klmvideo.resultbean.PersonalCenterResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView;
import com.dorvatro.klmvideo.widget.ScrollCoordinatorLayout;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the share popup's callback target (goLogin, onDismiss, and the reupload and uninterest
 * hooks) and as the pager's page-change listener, which setupTabs registers.
 */
public class PersonalCenterFragment extends KLMBaseFragment implements SharePopupWindow.SharePopupWindowCallBack, ViewPager.OnPageChangeListener {
    /**
     * Static join-point descriptor for onResume, filled in by ajc$preClinit from the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private ScrollCoordinatorLayout root;
    private KLMImageView userImg;
    ImageView headerBg;
    TextView fansNumText;
    private ImageView moreBtn;
    ImageView recommendToggle;
    private HomeLabelRecommendAttentionView recommendView;
    private ImageView backBtn;
    ViewPager mViewPager;

    ImageView attentionBtn;
    private View fansNumLayout;
    private View videoNumLayout;
    private View headerDividerLine;
    private TextView userNameText;
    private View userVImg;
    private TextView userDescText;
    private TextView videoNumText;
    private ImageView chatBtn;
    private NetWorkErrorView mErrorView;

    /**
     * Tab titles in pager order; setupTabs clears and refills them, with index 0 for trends and 1
     * for videos, matching mFragments.
     */
    List<String> tabTitles = new ArrayList<>();
    /**
     * Last loaded profile; null until handleResult runs, after which the follow, block and share
     * handlers read it and change its data in place.
     */
    PersonalCenterResultBean personalInfo;
    /**
     * Child fragments in tab order; onPageSelected, setCanScroll and getDetailBackListener index
     * it by pager position, so it must match tabTitles.
     */
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * True when a logged-in user opens their own profile; it hides the follow, chat and recommend
     * controls and is the only case in which updateFollowCount acts.
     */
    boolean isOwnProfile;
    /**
     * Login type that the share popup passes to goLogin; handleBlockClick acts only when it is 2.
     */
    private int loginType;
    /**
     * Set in onPause and cleared in onResume, so playback is resumed only after a pause this
     * fragment recorded itself.
     */
    private boolean paused;
    /**
     * Set when the follow button is tapped while logged out, just before the login page opens.
     */
    boolean loginPending;
    /**
     * Set by goLogin; together with loginType it decides whether handleBlockClick does anything.
     */
    private boolean loginRequested;
    Dialog photoDialog;
    /**
     * Pager position recorded by onPageSelected; it starts at 0, the trends tab.
     */
    private int currentPosition;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered on the main activity rather than on this fragment's host, and
        // onDestroy unregisters it from that same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("like_state_added");
        intentFilter.addAction("like_state_removed");
        intentFilter.addAction("collect_state_added");
        intentFilter.addAction("collect_state_removed");
        intentFilter.addAction("attention_person_added");
        intentFilter.addAction("attention_person_removed");
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction("broadcast_logout");
        intentFilter.addAction("broadcast_extras_key_mute_state");
        // System network changes arrive on the same receiver as the app's own action strings.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("broadcast_extras_key_play_error_or_complete");
        intentFilter.addAction("broadcast_action_send_comment");
        intentFilter.addAction("broadcast_action_remove_comment");
        intentFilter.addAction("broadcast_action_refresh_comment");
        intentFilter.addAction("broadcast_action_key_send_audio_comment");
        intentFilter.addAction("broadcast_action_block_state");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, intentFilter);
        return inflater.inflate(R.layout.personal_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view lookup must finish before initData runs, because the loading state and the
        // later callbacks use these fields.
        mErrorView = (NetWorkErrorView) view.findViewById(R.id.error_view);
        fansNumLayout = view.findViewById(R.id.personal_center_fans_num_layout);
        videoNumLayout = view.findViewById(R.id.personal_center_video_num_layout);
        userVImg = view.findViewById(R.id.personal_center_user_v_img);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.personal_center_magic_indicator);
        moreBtn = (ImageView) view.findViewById(R.id.personal_center_more_btn);
        backBtn = (ImageView) view.findViewById(R.id.personal_center_back_btn);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        headerDividerLine = view.findViewById(R.id.personal_center_header_bottom_divider_line);
        headerBg = (ImageView) view.findViewById(R.id.personal_center_header_bg);
        userImg = (KLMImageView) view.findViewById(R.id.personal_center_user_img);
        userNameText = (TextView) view.findViewById(R.id.personal_center_user_name_text);
        userDescText = (TextView) view.findViewById(R.id.personal_center_header_user_desc_text);
        fansNumText = (TextView) view.findViewById(R.id.personal_center_fans_num_text);
        videoNumText = (TextView) view.findViewById(R.id.personal_center_video_num_text);
        attentionBtn = (ImageView) view.findViewById(R.id.personal_center_attention_btn);
        recommendToggle = (ImageView) view.findViewById(R.id.recommend_user_toggle);
        recommendView = (HomeLabelRecommendAttentionView) view.findViewById(R.id.personal_center_recommend_user_view);
        chatBtn = (ImageView) view.findViewById(R.id.personal_center_chat_btn);
        chatBtn.setOnClickListener(new PersonalCenterClickListener4(this));
        root = (ScrollCoordinatorLayout) view.findViewById(R.id.personal_center_root);
        // A top padding equal to the status bar height keeps the header below the status bar.
        root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        moreBtn.setOnClickListener(new PersonalCenterClickListener5(this));
        backBtn.setOnClickListener(new PersonalCenterClickListener6(this));
        // Loading starts as soon as the views exist, and the error view shows its loading state
        // until the result arrives.
        initData();
    }

    /**
     * true selects the black back and more icons; false selects nav_icon_back and the share icon.
     */
    public void setTitleBarDark(boolean titleBarDark) {
        int moreIcon = R.drawable.personal_more_black;
        this.backBtn.setImageResource(titleBarDark ? R.drawable.personal_back_black : R.drawable.nav_icon_back);
        if (!titleBarDark) {
            moreIcon = R.drawable.icon_nav_share_little;
        }
        this.moreBtn.setImageResource(moreIcon);
    }

    final void initData() {
        mErrorView.setLoadingData();
        // A missing id becomes the empty string, which is still sent in the request.
        String userId = getArguments().getString(userIdKey, "");
        // Own-profile detection needs a login and an exact id match, so a logged-out viewer always
        // gets the visitor layout.
        if (AccountManager.isLogin() && AccountManager.getUserId().equals(userId)) {
            isOwnProfile = true;
        }
        IBeanLoader loaderFactory = new BeanLoaderFactory(getActivity());
        // PersonalCenterLoadCallback2 receives this fragment and reports the result back to it.
        loaderFactory.setCallback(new PersonalCenterLoadCallback2(this));
        UserInfoRequest3 request = new UserInfoRequest3(userId);
        loaderFactory.loadHttp(request);
    }

    void handleResult(PersonalCenterResultBean bean) {
        // The bean is stored before the delay, so click handlers can read it as soon as it is set.
        personalInfo = bean;
        User user = bean.data;
        // Posting on the pager runs UserInfoRefreshRunnable on the UI thread 300 ms later.
        mViewPager.postDelayed(new UserInfoRefreshRunnable(this, user), 300);
    }

    /**
     * Rebuilds both tabs for the given user; clearing tabTitles and mFragments first keeps
     * repeated calls from growing the lists.
     */
    final void setupTabs(User user) {
        tabTitles.clear();
        tabTitles.add("动态");
        tabTitles.add("视频");

        // The tab fragments are hosted by the fragment on top of FragmentStackManager's stack, not
        // by this fragment's own child manager, so that stack must not be empty here.
        Fragment parentFragment = FragmentStackManager.getInstance().peekTopFragment();
        mFragments.clear();
        PersonalTrendsFragment trendsFragment = new PersonalTrendsFragment();
        trendsFragment.setUserId(user.id);
        mFragments.add(trendsFragment);
        PersonalVideoFragment videoFragment = new PersonalVideoFragment();
        videoFragment.setUserId(user.id);
        mFragments.add(videoFragment);

        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        // The same manager is passed for both manager arguments.
        PersonalCenterPagerAdapter pagerAdapter = new PersonalCenterPagerAdapter(this, fragmentManager, fragmentManager);

        KlmCommonNavigator commonNavigator = new KlmCommonNavigator(KLMApplication.getMainActivity());
        // A pivot of 0.65 sets where the selected tab settles while the indicator scrolls, and
        // adjust mode spreads the tabs across the full width.
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CategoryNavigatorAdapter(this));
        mViewPager.setAdapter(pagerAdapter);
        // Page changes come back to onPageSelected, which refreshes the selected tab and stops the
        // current video.
        mViewPager.addOnPageChangeListener(this);
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.setOnScrollListener(new ScrollListener2(this));
        // Forwards the pager's scroll and selection events to the indicator once both have their
        // adapters.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Fills the header from the user; nickName must not be null, because its length is read
     * directly.
     */
    final void bindUserInfo(User user) {
        String photoUrl = user.photo;
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "http://img.cdn.example/default.png";
        }
        // The same URL is fetched a second time for BlurImageListener, which receives this
        // fragment.
        CommonUtils.downloadImage(photoUrl, new BlurImageListener(this));
        userImg.setImageURI(photoUrl);
        userImg.setOnClickListener(new PersonalPhotoClickListener(this, user));
        // Names longer than 10 characters are cut to 10 and given "...": a 14-character name shows
        // its first 10 characters and then "...", while a name of exactly 10 is shown unchanged.
        if (user.nickName.length() > 10) {
            String shortedUserName = user.nickName.substring(0, 10);
            userNameText.setText(shortedUserName + "...");
        } else {
            userNameText.setText(user.nickName);
        }
        if (user.isVerify()) {
            userVImg.setVisibility(View.VISIBLE);
        } else {
            userVImg.setVisibility(View.GONE);
        }
        userDescText.setText(TextUtils.isEmpty(user.description) ? KLMConstant.defaultEmptyTip : user.description);
        // A zero followCount is written as "0"; any other value is turned into a string and passed
        // through formatCount.
        if (user.followCount == 0) {
            videoNumText.setText("0");
        } else {
            videoNumText.setText(CommonUtils.formatCount(user.followCount + ""));
        }
        // fn is already a string, so it goes to formatCount as it is.
        fansNumText.setText(CommonUtils.formatCount(user.fn));
        this.fansNumLayout.setOnClickListener(new PersonalCenterClickListener(this, user));
        this.videoNumLayout.setOnClickListener(new UserProfileClickListener(this, user));
        // On the user's own profile, every control aimed at another user is hidden.
        if (isOwnProfile) {
            attentionBtn.setVisibility(View.GONE);
            recommendView.setVisibility(View.GONE);
            recommendToggle.setVisibility(View.GONE);
            chatBtn.setVisibility(View.GONE);
        } else {
            attentionBtn.setImageResource(user.isFollow ? R.drawable.personal_button_followed : R.drawable.personal_button_follow);
            // The recommend toggle appears only when recommendations exist and the viewer already
            // follows; otherwise updateFollowState reveals it after a follow.
            if (user.recommendUsers != null && user.recommendUsers.size() > 0) {
                recommendView.setTransparentBackGround();
                recommendView.setData(user.recommendUsers);
                if (user.isFollow) {
                    recommendToggle.setImageResource(R.drawable.icon_open_black);
                    recommendToggle.setVisibility(View.VISIBLE);
                    headerDividerLine.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are attached even while the toggle stays hidden, so showing it later needs
            // no new binding.
            attentionBtn.setOnClickListener(new PersonalCenterClickListener2(this));
            recommendToggle.setOnClickListener(new PersonalCenterClickListener3(this));
        }
    }

     final void showEmptyView() {
        mErrorView.setResultIsEmpty();
        mErrorView.setOnClickListener(new PersonalCenterClickListener7(this));
    }

     /**
      * The empty state takes a click on the whole view, while the network error state hooks only
      * the refresh listener.
      */
     final void showNetworkError() {
        mErrorView.setShowNetWorkError();
        mErrorView.setonRefreshClickListener(new RefreshRetryListener(this));
    }

     /**
      * Expanded state: the toggle is selected and shows the close icon, the recommendations are
      * visible and the divider is hidden. collapseRecommend reverses each of these but leaves the
      * toggle's visibility as it is.
      */
     final void expandRecommend() {
        recommendToggle.setSelected(true);
        recommendView.setVisibility(View.VISIBLE);
        headerDividerLine.setVisibility(View.GONE);
        recommendToggle.setVisibility(View.VISIBLE);
        recommendToggle.setImageResource(R.drawable.icon_close_black);
    }

     final void collapseRecommend() {
        recommendToggle.setSelected(false);
        recommendView.setVisibility(View.GONE);
        headerDividerLine.setVisibility(View.VISIBLE);
        recommendToggle.setImageResource(R.drawable.icon_open_black);
    }

     final void handleAttentionClick() {
        // Without a network connection the tap is ignored and no feedback is shown.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (AccountManager.isLogin()) {
            // Unfollowing asks for confirmation first; following is sent at once, with
            // FollowCallback6 and this class's name.
            if (personalInfo.data.isFollow) {
                CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定", 2, new FollowDialogListener2(this));
            } else {
                VideoManager.getInstance().followUser(personalInfo.data.id, personalInfo.data.nickName, new FollowCallback6(this), PersonalCenterFragment.class.getName());
            }
        } else {
            // Records that a follow was asked for before opening the login flow; this method does
            // not retry the follow itself.
            loginPending = true;
            PageNavigator.openFeedFragment((Activity) getActivity(), (Fragment) this);
        }
    }

     /**
      * Updates the follow icon, the recommendation toggle and the fan count locally after a follow
      * change, without sending another request.
      */
     final void updateFollowState(boolean follow) {
        if (follow) {
            personalInfo.data.isFollow = true;
            attentionBtn.setImageResource(R.drawable.personal_button_followed);
            List<User> recommendUsers = personalInfo.data.recommendUsers;
            if (recommendUsers != null && recommendUsers.size() > 0) {
                recommendToggle.setImageResource(R.drawable.icon_open_black);
                recommendToggle.setVisibility(View.VISIBLE);
            }
            String sNum = personalInfo.data.fn;
            // On follow, an empty or "0" count becomes "1"; otherwise the count is parsed and
            // raised by one, so "41" becomes "42". fn must hold a plain integer, or parseInt
            // throws NumberFormatException.
            if (TextUtils.isEmpty(sNum) || "0".equals(sNum)) {
                personalInfo.data.fn = "1";
            } else {
                int authorFansCount = Integer.parseInt(sNum);
                authorFansCount += 1;
                personalInfo.data.fn = String.valueOf(authorFansCount);
            }
            fansNumText.setText(CommonUtils.formatCount(personalInfo.data.fn));
        } else {
            personalInfo.data.isFollow = false;
            attentionBtn.setImageResource(R.drawable.personal_button_follow);
            // Unfollowing hides the toggle and collapses the recommendations; collapseRecommend
            // also shows the divider again.
            recommendToggle.setVisibility(View.GONE);
            collapseRecommend();
            String sNum = personalInfo.data.fn;
            // On unfollow, an empty or "0" count stays "0", so it never goes below zero from
            // there; "42" becomes "41".
            if (TextUtils.isEmpty(sNum) || "0".equals(sNum)) {
                personalInfo.data.fn = "0";
            } else {
                int authorFansCount = Integer.parseInt(sNum);
                authorFansCount -= 1;
                personalInfo.data.fn = String.valueOf(authorFansCount);
            }
            fansNumText.setText(CommonUtils.formatCount(personalInfo.data.fn));
        }
    }

     final void updateFollowCount(boolean follow) {
        // The count changes only on the viewer's own profile; on anyone else's profile the call
        // does nothing.
        if (!isOwnProfile) {
            return;
        }
        if (follow) {
            personalInfo.data.followCount = personalInfo.data.followCount + 1;
            videoNumText.setText(CommonUtils.formatCount(String.valueOf(personalInfo.data.followCount)));
        } else {
            // The decrement stops at zero, and when the count is already 0 the text is left
            // unchanged.
            if (personalInfo.data.followCount > 0) {
                personalInfo.data.followCount = personalInfo.data.followCount - 1;
                videoNumText.setText(CommonUtils.formatCount(String.valueOf(personalInfo.data.followCount)));
            }
        }
    }

     final void handleBlockClick() {
        // Acts only after the share popup has called goLogin with type 2; any other type, or no
        // call at all, leaves the block state untouched.
        if (loginRequested && loginType == 2) {
            // Unblocking happens at once, with the flag cleared locally before
            // SharePopupWindow.unblock is called; blocking waits for confirmation in
            // BlockUserDialogListener.
            if (personalInfo.data.isBlock) {
                personalInfo.data.isBlock = false;
                SharePopupWindow.unblock(personalInfo.data.id);
            } else {
                CommonUtils.showReportDialog(getActivity(), "拉黑此人后，Ta的视频不会再推荐给您", "取消", "确定", 2, new BlockUserDialogListener(this)).show();
            }
        }
    }

    static {
        // The join-point descriptor is built first so that it exists before any onResume;
        // userIdKey is the arguments key that initData reads.
        ajc$preClinit();
        userIdKey = "bundle_key_user_id";
    }

    @Override
    public void onResume() {
        // The body runs inside try/finally, so the analytics aspect's onResumeMethod sees every
        // resume, even one that throws. The outer catch passes any throwable on unchanged through
        // rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onResume();

                // Playback resumes only after this fragment's own pause, and only when the app is
                // in the foreground, a PersonalCenterFragment is on top of the stack and the
                // current network allows playing.
                if (paused) {
                    paused = false;
                    if (KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground() && FragmentStackManager.getInstance().peekTopFragment() instanceof PersonalCenterFragment && CommonUtils.canPlayOnCurrentNetwork()) {
                        VideoView videoView = VideoView.getVideoView();
                        // A video the user paused, or one that has finished, stays stopped.
                        if (videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
                            videoView.start();
                            SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                            // Each controller refreshes its progress only when it has a parent
                            // view.
                            if (smallScreenController.getParent() != null) {
                                smallScreenController.restartProgressUpdate();
                            }
                            FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
                            if (fullScreenController.getParent() != null) {
                                fullScreenController.refreshProgress();
                            }
                        }
                    }
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    public void goLogin(int loginType) {
        // The share popup calls this method, and handleBlockClick reads the recorded type and
        // flag.
        this.loginType = loginType;
        loginRequested = true;
    }

    public void performAttentionClick() {
        ImageView view = attentionBtn;
        // The button is null before onViewCreated binds it, and then the call does nothing;
        // otherwise the simulated tap goes through the button's listener, as a real tap would.
        if (view != null) {
            view.performClick();
        }
    }

    final void showSharePopup() {
        // No popup is shown until a profile has loaded.
        if (personalInfo != null && personalInfo.data != null) {
            ShareBean.Content sc = new ShareBean.Content();
            sc.id = personalInfo.data.id;
            sc.title = personalInfo.data.nickName;
            sc.sharetitle = personalInfo.data.shareTitle;
            // The avatar URL serves as the share image; the share type 2 and the zero event index
            // and page number are fixed for profile shares.
            sc.url = personalInfo.data.photo;
            sc.shareUrl = personalInfo.data.shareUrl;
            sc.userId = sc.id;
            sc.userName = sc.title;
            sc.shareType = 2;
            sc.eventIndex = 0;
            sc.eventPageNo = 0;
            // Block and report entries appear only when viewing someone else's profile.
            sc.isShowBlock = !isOwnProfile;
            sc.isBlock = personalInfo.data.isBlock;
            sc.isShowUserReport = !isOwnProfile;

            sc.isShowBoth = true;
            SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, sc);
            sharePopupWindow.setCallBack(this);
            // The click is tracked before the popup is shown.
            KlmEventManager.trackButtonClick(sc.id, sc.title, sc.eventIndex, sc.eventPageNo, null, KlmEventManager.ButtonType.SHARE_BTN);
            sharePopupWindow.showPopup();
        }

    }

    @Override
    public void onDismiss() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current video and unregisters the receiver that createContentView
        // registered on the main activity.
        VideoView.releaseCurrent(false);
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    final void release() {
        // Passes true, where onDestroy and onPageSelected pass false.
        VideoView.releaseCurrent(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared VideoView and records the pause, so onResume may restart playback.
        VideoView.pauseVideoView();
        paused = true;
    }

    @Override
    public void onReupload(int eventPageNo) {

    }

    @Override
    public void onUnInterest(int eventPageNo) {

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the newly selected tab's data, then releases the current video so that
        // playback from the previous tab stops.
        currentPosition = position;
        Fragment currentFragment = mFragments.get(position);
        if (currentFragment instanceof PersonalTrendsFragment) {
            ((PersonalTrendsFragment) currentFragment).refreshList();
        }
        if (currentFragment instanceof PersonalVideoFragment) {
            ((PersonalVideoFragment) currentFragment).refreshData();
        }

        VideoView.releaseCurrent(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

     final void showPhotoPreview(Uri imageUrl) {
        // A null Uri is ignored.
        if (null == imageUrl) {
            return;
        }
        // Each call creates a new full-screen dialog and stores it in photoDialog, replacing any
        // earlier one; a click anywhere on the content goes to PersonalCenterDismissClickListener.
        photoDialog = new Dialog(KLMApplication.getMainActivity(), R.style.Dialog_Fullscreen);
        View contentView = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.dialog_personal_photo, null);
        photoDialog.setContentView(contentView);
        SimpleDraweeView imageView = (SimpleDraweeView) contentView.findViewById(R.id.iv_personal_photo_max);
        imageView.setImageURI(imageUrl);
        contentView.setOnClickListener(new PersonalCenterDismissClickListener(this));
        photoDialog.show();
    }

    public void hideErrorView() {
        mErrorView.setGone();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public EndlessRecyclerView getPrimaryRecyclerView() {
        // Always null here.
        return null;
    }

    public EndlessRecyclerView getSecondaryRecyclerView() {
        // Also always null.
        return null;
    }

    public void setCanScroll(boolean canScroll) {
        // Applies to the root and to the tab at currentPosition only. The casts rely on the order
        // set in setupTabs (0 trends, 1 videos), and mFragments must already be filled.
        root.setCanScroll(canScroll);
        if (currentPosition == 0) {
            PersonalTrendsFragment trendsFragment = (PersonalTrendsFragment) mFragments.get(0);
            trendsFragment.setCanScroll(canScroll);
        } else if (currentPosition == 1) {
            PersonalVideoFragment videoFragment = (PersonalVideoFragment) mFragments.get(1);
            videoFragment.setCanScroll(canScroll);
        }
    }

    public DetailFragment.DetailBackListener getDetailBackListener() {
        // The current pager item must implement DetailBackListener, or the cast throws
        // ClassCastException.
        Fragment fragment = mFragments.get(mViewPager.getCurrentItem());
        return (DetailFragment.DetailBackListener) fragment;
    }

    // Prepares the join point used by the analytics aspect around onResume.
    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterFragment.class);
        // Describes this class's public void onResume(); every resume passes this descriptor to
        // Factory.makeJP.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment", "", "", "", "void"), 203);
    }

    /**
     * Arguments key for the profile's user id, assigned in the static initializer.
     */
    public static String userIdKey;

    private MagicIndicator magicIndicator;
    /**
     * The receiver is created with the instance, so it already exists when createContentView
     * registers it.
     */
    private BroadcastReceiver mReceiver = new PersonalBroadcastReceiver(this);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable pass out undeclared; the return type lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
