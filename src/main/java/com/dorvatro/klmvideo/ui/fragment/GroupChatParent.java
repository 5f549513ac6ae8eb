/*
 * Runs a group chat screen with a 16:9 video area above a three-tab pager (chat, playlist,
 * members), plus an overlay card for a tapped member with follow, mention, report, kick and
 * position actions. onViewCreated calls initView, which binds views, builds the tabs and then asks
 * the IM manager for the current user's group role. openMemberInfo needs that role to be above
 * zero, and otherwise starts a new role fetch that carries the requested user along. The role, the
 * loaded user and the selected tab together decide which card buttons showUserInfo reveals.
 * onClick routes every registered view, and onPause and onResume release playback and reload it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.EnterGroupNetBean;
import com.dorvatro.klmvideo.request.GroupLiveRequest;
import com.dorvatro.klmvideo.request.UserInfoRequest3;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.ReportDialog;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.common.component.action.PopMenuAction;
import com.tencent.qcloud.uikit.common.component.action.PopMenuAdapter;
import com.tencent.qcloud.uikit.common.component.video.util.CheckPermission;
import com.tencent.qcloud.uikit.common.utils.PopWindowUtil;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GroupChatParent extends KLMBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private GroupChatPanel chatPanel;
    ViewPager mViewPager;
    private MagicIndicator indicator;
    /**
     * Must be set through setGroupId before the view is created, because an empty value makes
     * onViewCreated leave the screen at once.
     */
    String groupId;
    public long memberCount;
    /**
     * Last URL started by playVideo; a later call with the same URL only seeks and does not
     * restart the player.
     */
    private String videoUrl;
    TextView titleView;
    TextView videoTitleText;
    FrameLayout videoContainer;
    AlertDialog moreDialog;
    PopMenuAdapter mMenuAdapter;
    /**
     * Filled lazily by showMoreMenu, which adds the exit entry when the list is empty.
     */
    List<PopMenuAction> mMoreActions = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    /**
     * Order is fixed by setupTabs: index 0 is chat, 1 is the video list and 2 is members, which
     * onRoleChanged and updateMemberPosition cast to GroupMemberFragment.
     */
    List<KLMBaseFragment> mFragments = new ArrayList<>();
    /**
     * Tab selected last, updated in onPageSelected; showUserInfo treats 0 as "card opened from the
     * chat tab".
     */
    private int mCurrentPosition;
    private ImageView pauseButton;
    private BroadcastReceiver mReceiver;
    /**
     * Current user's group level; it stays 0 until a role fetch sets it, and onRoleChanged sets it
     * to 300 on SetAdmin and 200 on CancelAdmin.
     */
    public int role;
    int selectedRole;
    /**
     * One shared instance, so showTitleBar can cancel a pending hide before posting a new one.
     */
    Runnable hideTitleTask = new HideTipTask(this);
    View operateLayout;
    private RelativeLayout userInfoLayout;
    private KLMImageView userAvatar;
    private TextView positionText;
    private TextView nameText;
    private TextView fansText;
    private TextView followButton;
    private RelativeLayout setPositionLayout;
    private TextView kickText;
    /**
     * Member shown on the card; the card's click handlers read it directly.
     */
    User user;
    private LinearLayout buttonsLayout;
    private TextView atText;
    private PopupWindow popupWindow;
    private TextView positionOneText;
    private TextView positionTwoText;

    /**
     * The receiver is created here, registered in createContentView and unregistered in onDestroy.
     */
    public GroupChatParent() {
        mReceiver = new UserLogoutReceiver(this);
    }

    /**
     * Returns this so it can be chained when the fragment is built.
     */
    public GroupChatParent setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Listens for follow-added and follow-removed broadcasts so the card's follow state can
        // follow changes made elsewhere.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("attention_person_added");
        intentFilter.addAction("attention_person_removed");
        activity.registerReceiver(mReceiver, intentFilter);
        return inflater.inflate(R.layout.group_chat_fragment, container, false);
    }

    /**
     * The callback is attached before initDefault runs, and the chat id is set last, so groupId
     * must already be set.
     */
    public void setChatPanel(GroupChatPanel chatPanel) {
        this.chatPanel = chatPanel;
        chatPanel.setCallBack(new GroupInfoListener(this, chatPanel));
        chatPanel.initDefault();
        chatPanel.setBaseChatId(groupId);
    }

    /**
     * Ignores tips for another group, empty change sets and changes that leave out the current
     * user; any other tip type keeps role as it is but still refreshes the member list.
     */
    public void onRoleChanged(String groupId, Map<String, TIMGroupMemberInfo> members, TIMGroupTipsType type) {
        if (!groupId.equals(this.groupId))
            return;
        if (members.size() == 0)
            return;

        Logger.info("andke_tim", "got role change msg, current user is: " + AccountManager.getUserId()
                + ", changed users are: " + members.keySet().toString());
        if (!members.keySet().contains(AccountManager.getUserId()))
            return;

        if (type == TIMGroupTipsType.SetAdmin)
            role = 300;
        else if (type == TIMGroupTipsType.CancelAdmin)
            role = 200;
        // Fails with an exception if the tabs have not been built yet; the exception is printed
        // and the role change still stands.
        try {
            ((GroupMemberFragment) mFragments.get(2)).refreshMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the member info of the current user only. getInfo, userId and position go to the
     * callback untouched, so a member card request made before the role was known can resume
     * later: initView passes (false, null, 0) and openMemberInfo passes (true, userId, position).
     */
    public void fetchRole(final boolean getInfo, final String userId, final int position) {
        List<String> users = new ArrayList<>(1);
        users.add(0, AccountManager.getUserId());
        TimManager.getGroupMembersInfo(groupId, users, new GroupMemberRoleCallback(this, getInfo, userId, position));
    }

    /**
     * Three paths: with no role yet it defers to fetchRole and returns; for the user already
     * loaded it reshows the card without a request; otherwise it loads the profile over HTTP, and
     * PersonalCenterLoadCallback receives the position.
     */
    public void openMemberInfo(String userId, int position) {
        if (role <= 0) {
            fetchRole(true, userId, position);
            Logger.error("andke_tim", "role for current user has not returned, , ,");
            return;
        }
        if (user != null && userId.equals(user.id)) {
            showUserInfo();
            return;
        }
        IBeanLoader beanLoader = new BeanLoaderFactory(getActivity());
        beanLoader.setCallback(new PersonalCenterLoadCallback(this, position));
        beanLoader.loadHttp(new UserInfoRequest3(userId));
    }

    /**
     * Both lists are cleared first so a repeat call does not duplicate tabs; titles and fragments
     * are added in matching order.
     */
    private void setupTabs() {
        tabTitles.clear();
        mFragments.clear();
        tabTitles.add("聊天");
        tabTitles.add("播放列表");
        tabTitles.add("成员");
        GroupChatFragment chatFragment = new GroupChatFragment();
        chatFragment.setParent(this);
        mFragments.add(chatFragment);
        GroupVideoListFragment videoListFragment = new GroupVideoListFragment();
        videoListFragment.setGroupInfo(groupId, this);
        mFragments.add(videoListFragment);
        GroupMemberFragment memberFragment = new GroupMemberFragment();
        memberFragment.setGroupInfo(groupId, this);
        mFragments.add(memberFragment);
        FragmentManager manager = getChildFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(this, manager, manager);
        KlmCommonNavigator navigator = new KlmCommonNavigator(activity);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new TabIndicatorAdapter(this));
        mViewPager.setAdapter(adapter);
        // Registers this fragment so onPageSelected keeps mCurrentPosition current.
        mViewPager.addOnPageChangeListener(this);
        indicator.setNavigator(navigator);
        // Binds the indicator to the pager so a swipe moves the indicator and a tab tap moves the
        // pager.
        ViewPagerHelper.bind(indicator, mViewPager);
    }

    private void addExitAction() { // 退出
        // The action is labelled "quit tribe", and QuitActionListener handles the click.
        PopMenuAction exit = new PopMenuAction();
        exit.setActionName("退出部落");
        exit.setActionClickListener(new QuitActionListener(this));
        exit.setIconResId(R.drawable.menu_icon_esc);
        mMoreActions.add(exit);
    }

    final void requestRoleUpdate() { //提权
        // Returns early for levels of 200 or lower, so only higher levels send EnterGroupNetBean
        // with the current role.
        if (role <= 200)
            return;
        IBeanLoader beanLoader = new BeanLoaderFactory(getActivity());
        beanLoader.setCallback(new EmptyCommentCallback(this));
        beanLoader.loadHttp(new EnterGroupNetBean(groupId, role));
    }

    /**
     * Always closes the position popup first, then returns true only when the card was visible and
     * has been hidden, which lets handleBackPress consume the back press.
     */
    final boolean hideUserInfo() {
        dismissPopup();
        if (userInfoLayout != null && userInfoLayout.getVisibility() == View.VISIBLE) {
            hideView(userInfoLayout);
            return true;
        } else {
            return false;
        }
    }

    private void toggleTitleBar() {
        if (titleView.getVisibility() == View.VISIBLE)
            hideTitleBar();
        else
            showTitleBar();
    }

    private void hideTitleBar() {
        // Queued on the title view's message queue rather than run inline, so it goes through the
        // same task that showTitleBar schedules.
        titleView.post(hideTitleTask);
    }

    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * The dialog is built and styled on the first call and only reshown after that.
     */
    private void showMoreMenu() {
        if (mMoreActions == null || mMoreActions.size() == 0) //退出部落
            addExitAction();
        if (moreDialog == null) {
            mMenuAdapter = new PopMenuAdapter();
            mMenuAdapter.setDataSource(mMoreActions);
            View contentView = View.inflate(getContext(), R.layout.session_pop_menu, null);
            ListView listView = (ListView) contentView.findViewById(R.id.session_pop_list);
            listView.setAdapter(mMenuAdapter);
            listView.setOnItemClickListener(new GroupChatMoreItemClickListener(this));

            // 展示功能PopMenu
            moreDialog = PopWindowUtil.buildCustomDialog(activity);
            // Leaves moreDialog null, so the next tap tries to build it again.
            if (moreDialog == null) {
                return;
            }
            moreDialog.show();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The window is 150 dp wide and sized to its content. It sits at the top end, below
            // the page title height, and dims what is behind it by half.
            params.width = UIUtils.getPxByDp(150);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.y = getResources().getDimensionPixelSize(R.dimen.page_title_height);
            params.dimAmount = 0.5f;
            if (moreDialog.getWindow() != null) {
                moreDialog.getWindow().setAttributes(params);
                moreDialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
                moreDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            moreDialog.setContentView(contentView);
        } else {
            moreDialog.show();
        }
    }

    /**
     * Removing the pending task before posting again keeps a single hide in flight, so the bar
     * hides 3000 ms after the latest show.
     */
    final void showTitleBar() {
        showView(titleView);
        showView(operateLayout);
        titleView.removeCallbacks(hideTitleTask);
        titleView.postDelayed(hideTitleTask, 3000);
    }

    /**
     * Copies the loaded user's id, name, photo, share fields and block flag into share content,
     * which CommonUtils converts for ReportDialog.
     */
    private void showReportDialog() {
        ShareBean.Content content = new ShareBean.Content();
        content.id = user.id;
        content.title = user.nickName;
        content.sharetitle = user.shareTitle;
        content.url = user.photo;
        content.shareUrl = user.shareUrl;
        content.userId = user.id;
        content.userName = user.nickName;
        content.shareType = 2;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        content.isBlock = user.isBlock;
        new ReportDialog(KLMApplication.getMainActivity(), R.style.Theme_Design_BottomSheetDialog, CommonUtils.contentToVideo(content), this, -1).show();
    }

    /**
     * First shows the @, set-position and kick buttons, each with the sibling just before it in
     * buttonsLayout, then hides some by context. From the chat tab, only @ stays. From other tabs
     * @ is hidden; a role below 400 also hides set-position, and it hides kick as well when role
     * is 200 or the target's credit is above 200. For example, role 300 viewing a credit-100
     * member on the members tab leaves only kick.
     */
    final void showUserInfo() {
        userAvatar.setImageURI(user.photo);
        positionText.setTextColor(TUIKit.getChatColor(user.credit));
        positionText.setText(TUIKit.getTitle(user.credit));
        nameText.setText(user.nickName);
        showView(atText);
        showView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(atText) - 1));
        showView(setPositionLayout);
        showView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(setPositionLayout) - 1));
        showView(kickText);
        showView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(kickText) - 1));
        if (mCurrentPosition == 0) {
            hideView(setPositionLayout);
            hideView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(setPositionLayout) - 1));
            hideView(kickText);
            hideView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(kickText) - 1));
        } else {
            hideView(atText);
            hideView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(atText) - 1));
            if (role < 400) {
                hideView(setPositionLayout);
                hideView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(setPositionLayout) - 1));
                if (role == 200 || user.credit > 200) {
                    hideView(kickText);
                    hideView(buttonsLayout.getChildAt(buttonsLayout.indexOfChild(kickText) - 1));
                }
            }
        }
        // Follow text and counts are refreshed before the card becomes visible.
        updateFollowState(user);
        showView(userInfoLayout);
    }

    private void followUser(View view, User user) {
        // Disabled so repeat taps do nothing while the request runs; the callback gets the view
        // and user.
        view.setEnabled(false);
        VideoManager.getInstance().followUser(user.id, user.nickName, new FollowUserCallback2(this, view, user), GroupChatFragment.class.getName());
    }

    private void confirmUnfollow(View view, User user) {
        // Asks "Cancel following?" first; the listener receives the same view and user.
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定", 2,
                new UserActionDialogListener(this, view, user));
    }

    final void updateMemberPosition(String memberId, int newCredit, boolean isCreditChanged) {   // 更新群视频成员
        // When the credit did not change, the badge is redrawn from user.credit. The change is
        // always passed on to the members tab, and errors there are ignored.
        if (!isCreditChanged) {
            positionText.setTextColor(TUIKit.getChatColor(user.credit));
            positionText.setText(TUIKit.getTitle(user.credit));
        }
        try {
            ((GroupMemberFragment) mFragments.get(2)).updateMember(memberId, newCredit, isCreditChanged);
        } catch (Exception e) {

        }
    }

    final void updateFollowState(User user) {
        // Grey "following" label when followed, red "follow" label otherwise.
        if (user.isFollow) {
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#777777"));
        } else {
            followButton.setText("关注");
            followButton.setTextColor(Color.parseColor("#FF5A5F"));
        }
        // followCount is joined with an empty string to turn it into text for the same formatter
        // used for fans.
        fansText.setText(CommonUtils.formatCountOrZero(user.fn) + "粉丝    " + CommonUtils.formatCountOrZero(user.followCount + "") + "关注");
    }

    final void initData() {
        // Uses the application-wide loader; called from the sync button and from the delayed task
        // in onResume.
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new LiveVideoLoadCallback(this));
        beanLoader.loadHttp(new GroupLiveRequest(groupId));
    }

    private void initView() {
        videoContainer = (FrameLayout) rootView.findViewById(R.id.group_chat_video_container);
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        lp.width = KLMApplication.screenWidth;
        // Keeps a 16:9 box with integer division, for example width 1080 gives 1080*9/16 = 607.
        lp.height = lp.width * 9 / 16;
        videoContainer.setLayoutParams(lp);
        videoContainer.setOnClickListener(this);
        rootView.findViewById(R.id.group_chat_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.group_chat_title);
        rootView.findViewById(R.id.group_chat_share).setOnClickListener(this);
        rootView.findViewById(R.id.group_chat_more).setOnClickListener(this);
        mViewPager = (ViewPager) rootView.findViewById(R.id.group_chat_viewpager);
        indicator = (MagicIndicator) rootView.findViewById(R.id.group_chat_indicator);
        videoTitleText = (TextView) rootView.findViewById(R.id.group_chat_video_title);
        pauseButton = (ImageView) rootView.findViewById(R.id.group_chat_pause);
        operateLayout = rootView.findViewById(R.id.group_chat_operate);
        rootView.findViewById(R.id.group_chat_sync).setOnClickListener(this);
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.gc_user_info);
        userAvatar = (KLMImageView) rootView.findViewById(R.id.gc_user_img);
        positionText = (TextView) rootView.findViewById(R.id.gc_position);
        nameText = (TextView) rootView.findViewById(R.id.gc_name);
        fansText = (TextView) rootView.findViewById(R.id.gc_att_fans);
        followButton = (TextView) rootView.findViewById(R.id.gc_add_att);
        setPositionLayout = (RelativeLayout) rootView.findViewById(R.id.gc_set_position);
        kickText = (TextView) rootView.findViewById(R.id.gc_kick);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.gc_btns_layout);
        atText = (TextView) rootView.findViewById(R.id.gc_at);
        try {
            // The apply button is shown only when the config flag is on; if reading the config
            // throws, the button stays as the layout has it.
            if (PrestrainManager.getConfig().data.clanActivity.turnOn) {
                applyText = (TextView) rootView.findViewById(R.id.group_chat_apply);
                applyText.setText(PrestrainManager.getConfig().data.clanActivity.name);
                applyText.setOnClickListener(this);
                applyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        rootView.findViewById(R.id.gc_chat).setOnClickListener(this);
        rootView.findViewById(R.id.gc_report).setOnClickListener(this);
        rootView.findViewById(R.id.gc_bottom).setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        kickText.setOnClickListener(this);
        atText.setOnClickListener(this);
        setPositionLayout.setOnClickListener(this);

        // setupTabs runs before fetchRole so the member fragment exists when the role result
        // arrives.
        TimManager.updateSelfNameCard(groupId);
        setupTabs();

        fetchRole(false, null, 0); //role
    }
    private TextView applyText;

    final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    final void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    final void playVideo(String url, int position) {
        // Same URL only seeks, so a resync of the running video does not rebuild the player.
        if (url.equals(videoUrl)) {
            VideoView.getVideoView().seekTo(position);
            Logger.info("andke_tim", "same video, just seek to new position: " + position);
            return;
        }
        videoUrl = url;
        Video video = new Video();
        video.videoId = "0";
        video.url = url;
        video.isAd = true;
        video.currentPosition = position;
        VideoPlayerManager vpm = VideoPlayerManager.getInstance();
        SmallScreenControllerView smallController = vpm.getSmallScreenController(activity);
        // Gestures are turned off and live mode is set on the shared small-screen controller;
        // onPause switches it back to VOD mode.
        smallController.setGestureOn(false);
        smallController.showLiveMode();
        Resources resources = KLMApplication.getInstance().getResources();
        String uri = "android.resource://" + resources.getResourcePackageName(R.drawable.black) + '/'
                + resources.getResourceTypeName(R.drawable.black) + '/' + resources.getResourceEntryName(R.drawable.black);
        smallController.setPreviewImg(uri);
        smallController.setOnPlaybackCompletedListener(new PlaybackCompletedListener(this));
        VideoView videoView = vpm.startPlayback(videoContainer, 1, null, video, true, 2);
        // The warning is shown only when connected and NetworkUtils.isWifiConnected() returns false.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            ToastUtils.showToast("当前环境非WIFI，请注意流量！");
        }
        videoView.openVideo(url, false);
        pauseButton.setImageResource(R.drawable.icon_pause);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a group id, the screen backs out before any view is bound.
        if (TextUtils.isEmpty(groupId)) {
            handleBackPress();
            return;
        }
        initView();
        // Requests storage write permission with request code 10.
        CheckPermission.checkPermission(this, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
    }

    @Override
    public void onClick(View v) {
        // The guard is keyed by class name, so a quick second tap on any view here is dropped.
        if (CommonUtils.isRepeatClick(getClass().getSimpleName()))
            return;
        switch (v.getId()) {
            case R.id.group_chat_back:
                handleBackPress();
                break;
            case R.id.group_chat_share:     //分享
                String groupName = titleView.getText().toString();
                ConfigResultBean config = PrestrainManager.getConfig();
                try {
                    // The share title wraps the group name in brackets. The icon falls back to an
                    // empty string, the link is the configured clan share URL plus groupId, and
                    // any exception skips sharing.
                    String shareTitle = "[" + groupName + "] 加入和我一起边看边聊";
                    String iconUrl = TUIKit.tribeIcons.get(groupId);
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconUrl = "";
                    }
                    CommonUtils.showSharePopup(shareTitle, shareTitle, iconUrl, config.data.clanShareConfig.url + groupId, 6, false, 0, false);
                } catch (Exception e) {

                }
                break;
            case R.id.group_chat_more:
                showMoreMenu();
                break;
            case R.id.group_chat_pause:
                // Toggles playback and swaps the icon to match the new state.
                if (VideoView.getVideoView().isPlaying()) {
                    VideoView.pauseVideoView();
                    pauseButton.setImageResource(R.drawable.icon_play);
                } else {
                    VideoView.getVideoView().start();
                    pauseButton.setImageResource(R.drawable.icon_pause);
                }
                break;
            case R.id.group_chat_sync:
                initData();
                break;
            case R.id.group_chat_video_container:
                toggleTitleBar();
                break;
            case R.id.gc_chat:  //聊天
                PageNavigator.openTopicFragment(this, user.id, user.nickName);
                break;
            case R.id.gc_report://举报
                showReportDialog();
                break;
            case R.id.gc_bottom:
                dismissPopup();
                break;
            case R.id.gc_add_att://关注
                // A followed user goes through the unfollow confirmation; otherwise the follow
                // request is sent at once.
                if (user.isFollow)
                    confirmUnfollow(v, user);
                else
                    followUser(v, user);
                break;
            case R.id.gc_kick://踢出部落
                // Asks to confirm the kick before UnfollowDialogListener acts.
                CommonUtils.showReportDialog(getActivity(), "您确要踢出该用户吗？", "取消", "确定", 0,
                        new UnfollowDialogListener(this));
                break;
            case R.id.gc_set_position1: //设置职位
            case R.id.gc_set_position2:
                // Choosing the position the user already holds (300 for the first entry, 200 for
                // the second) only closes the popup.
                if (v.getId() == R.id.gc_set_position1) {
                    if (user.credit == 300) {
                        dismissPopup();
                        break;
                    }
                } else {
                    if (user.credit == 200) {
                        dismissPopup();
                        break;
                    }
                }
                // Stored before the confirmation opens, so the value is ready when the user
                // confirms.
                pendingRole = v.getId() == R.id.gc_set_position1 ? 300 : 200;
                CommonUtils.showReportDialog(getActivity(), "您确认改变该用户职称吗？", "取消", "确定", 0,
                        new CreditDialogListener(this));
                break;
            case R.id.gc_user_info: //弹出用户信息
                // A tap on the card's own background closes it.
                hideUserInfo();
                break;
            case R.id.gc_at:
                // The card closes first, then the member's nickname is inserted as a mention in
                // the chat input.
                hideUserInfo();
                chatPanel.mInputGroup.doAT(user.nickName);
                break;
            case R.id.gc_set_position:
                showSetPositionPopup(v);
                break;
            case R.id.gc_user_img:
                PageNavigator.openUserProfile(activity, user.id, GroupChatParent.this);
                break;
            case R.id.group_chat_apply:
                // The clan activity page gets group_id and user_id as query parameters.
                PageNavigator.openWebPage(activity, PrestrainManager.getConfig().data.clanActivity.url + "?group_id=" + groupId + "&user_id=" + AccountManager.getUserId(), GroupChatParent.this, false);
                break;

        }
    }

    /**
     * Target position picked in the popup: 300 for the first entry, 200 for the second.
     */
    public int pendingRole; //0, 200, 300

    private void showSetPositionPopup(View v) {
        // The popup is built once, sized to the anchor's width and to SizeUtils.dp2px(120f) high, and
        // reused.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(activity).inflate(R.layout.set_position_popup, null);
            positionOneText = (TextView) popView.findViewById(R.id.gc_set_position1);
            positionTwoText = (TextView) popView.findViewById(R.id.gc_set_position2);
            positionOneText.setOnClickListener(this);
            positionTwoText.setOnClickListener(this);
            popupWindow = new PopupWindow(v.getWidth(), SizeUtils.dp2px(120f));
            popupWindow.setContentView(popView);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setClippingEnabled(false);
        }
        // Both entries reset to the default colour, then the entry matching the member's current
        // credit is highlighted.
        positionOneText.setTextColor(Color.parseColor("#111111"));
        positionTwoText.setTextColor(Color.parseColor("#111111"));
        if (user.credit == 300) {
            positionOneText.setTextColor(Color.parseColor("#42A69B"));
        } else if (user.credit == 200) {
            positionTwoText.setTextColor(Color.parseColor("#42A69B"));
        }
        // A second tap on the set-position button closes the popup instead of reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else
            popupWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createContentView.
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
        // Any tab other than chat hides the soft keyboard.
        if (mCurrentPosition > 0)
            KeyboardUtils.hideSoftInput(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the current player and returns the shared controller to VOD mode, undoing the
        // live mode set by playVideo.
        dismissPopup();
        VideoView.releaseCurrent(false);
        VideoView.getSmalController().showVodMode();
        KeyboardUtils.hideSoftInput(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when this fragment is on top of the stack, after a 300 ms delay.
        if (FragmentStackManager.getTopFragment() instanceof GroupChatParent)
            videoContainer.postDelayed(new RefreshDataTask(this), 300);
    }

    public void quit() {
        // Leaves the IM group; LogoutCallback handles the result.
        TimManager.quitGroup(groupId, new LogoutCallback(this));
    }

    @Override
    public void handleBackPress() {
        // An open member card takes the back press, so only the next press leaves the screen.
        if (hideUserInfo())
            return;
        super.handleBackPress();
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(activity);
        // Keyboard handling is enabled so the layout can move for the chat input.
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

}
