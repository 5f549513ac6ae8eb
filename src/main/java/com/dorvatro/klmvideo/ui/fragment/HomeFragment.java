package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.LabelCache;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.widget.KLMViewPager;
import com.dorvatro.klmvideo.request.ChannelListRequest;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Home screen with one child page per channel in a ViewPager and a MagicIndicator tab strip. The
 * public static fields hold the selected channel and the drag state; every instance shares them,
 * so the most recent selection overwrites them.
 */
@SwipeBack(enable = false)
public class HomeFragment extends KLMBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Stays 42 until a page is selected; onPageSelected reports id 42 as the recommend button.
     */
    public static int currentChannelId = Integer.parseInt("42");
    private static int recommendChannelId = Integer.parseInt("42");
    public static int currentPosition = 0;
    /**
     * False only while onPageScrollStateChanged reports state 1, which is dragging.
     */
    public static boolean isNotDragging = true;
    MagicIndicator magicIndicator;
    List<KLMBaseFragment> mFragments = new ArrayList<KLMBaseFragment>();
    public static String currentChannelName = "推荐";
    List<LabelResultBean.Data.Channel> channels = new ArrayList<LabelResultBean.Data.Channel>();
    /**
     * Read once, when the fragment is constructed. If it is null or holds no channels, initData
     * loads the list over the network.
     */
    LabelResultBean labelResult = LabelCache.getLabelResult();
    KlmCommonNavigator commonNavigator;
    KLMViewPager mViewPager;
    /**
     * isScrollToStart and mCount are used together by onPageScrolled to detect the pager resting
     * at page 0.
     */
    private boolean isScrollToStart;
    private KLMBaseFragment currentFragment;
    List<String> channelTitles;
    List<String> channelIds;
    private int mCount;
    /**
     * Lets the first selection, which setup triggers through setCurrentItem, go untracked.
     */
    private boolean isFirstSelect = true;
    TextView redPointView;
    /**
     * Passed to the click tracking and reset after each tracked selection.
     */
    boolean eventFlag = false;

    static {
        initJoinPoints();
    }

    public HomeFragment() {
    }

    /**
     * Builds the static join point that describes onClick, so every click can be reported to the
     * analytics click aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.HomeFragment", "android.view.View", "v", "", "void"), 458);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_get_unread_success");
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_logout");
        // The receiver is registered only when an activity is attached; otherwise this instance
        // gets no unread, login or logout broadcasts.
        if (activity != null) {
            activity.registerReceiver(mReceiver, filter);
        }
        return rootView;
    }

    /**
     * Forwards the listener to the current page. Before the pages exist, currentFragment is null
     * and the listener is dropped.
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onResultListener) {
        if (currentFragment != null) {
            currentFragment.setOnRefreshCompleteListener(onResultListener);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        redPointView = (TextView) view.findViewById(R.id.slide_channel_red_point);
        if (AccountManager.isLogin()) {
            updateRedPoint();
        }
        view.findViewById(R.id.slide_channel_icon).setOnClickListener(this);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        mViewPager = (KLMViewPager) rootView.findViewById(R.id.channel_fragment_view_pager);
        // Keeps one page on each side of the visible one alive.
        mViewPager.setOffscreenPageLimit(1);
        rootView.findViewById(R.id.home_fragment_search_layout).setOnClickListener(this);
        rootView.findViewById(R.id.iv_main_check).setOnClickListener(this);
        initData();
    }

    /**
     * Returns one entry per channel, in channel order, so the result lines up index by index with
     * getChannelNames. Empty input gives an empty list.
     */
    public List<String> getChannelIds(List<LabelResultBean.Data.Channel> channels) {
        List<String> channelIdList = new ArrayList<String>();

        for (LabelResultBean.Data.Channel channel : channels) {
            channelIdList.add(String.valueOf(channel.id));
        }
        return channelIdList;
    }

    public List<String> getChannelNames(List<LabelResultBean.Data.Channel> channels) {
        List<String> channelNames = new ArrayList<String>();

        for (LabelResultBean.Data.Channel channel : channels) {
            channelNames.add(channel.name);
        }
        return channelNames;
    }

    @Override
    public void onClick(View v) {
        // The try/finally lets the aspect see every click, including those dropped by the repeat
        // guard or ended by an early return.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // The debounce is keyed on the class name, so both buttons share one repeat-click
            // window.
            if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                return;
            }
            int id = v.getId();
            if (id == R.id.slide_channel_icon) {
                // Hides the red point before navigating; the message page only receives whether
                // the count is above zero.
                redPointView.setVisibility(View.GONE);
                if (AccountManager.isLogin()) {
                    PageNavigator.openMessageFragment(activity, this,
                            PrestrainManager.adShowStatus > 0);
                } else {
                    PageNavigator.openFeedFragment((Activity) activity, this);
                }
                return;
            }

            if (id == R.id.home_fragment_search_layout) {
                // Stops the current video before the search page opens over this one.
                VideoView.releaseCurrent(true);
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.SEARCH_BTN);
                PageNavigator.openSearchFragment(activity, currentFragment, null);
                return;
            }

            if (id == R.id.iv_main_check) {
                if (AccountManager.isLogin()) {
                    LoginManager.getInstance().loadInviteUser(2);
                } else {
                    PageNavigator.openFeedFragmentRefresh((Activity) activity, FragmentStackManager.getInstance().peekTopFragment());
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug("byron", "onPageScrolled(): position = " + position + "; positionOffset = " + positionOffset + "; positionOffsetPixels = " + positionOffsetPixels + "; isScrollToStart = " + isScrollToStart);
        if (isScrollToStart) {
            if (positionOffset != 0 || positionOffsetPixels != 0) {
                //如果有偏移量不需要再次滑倒起点
                isScrollToStart = false;
                mCount = 0;
                return;
            }
            mCount++;
            if (mCount <= 2) {
                return;
            }
            isScrollToStart = false;
        } else if (position == 0 && positionOffset == 0.0f && positionOffsetPixels == 0) {
            //如果手指在屏幕滑动，需要判断滑倒了起点
            isScrollToStart = true;
        }
        mCount = 0;
    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("byron", "onPageSelected(): position =" + position);
        // Positions that have no fragment are ignored.
        if (position >= mFragments.size()) {
            return;
        }

        // The fragment on top of the stack, which is the page being left, resets its playing index
        // before the switch.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof HomeLabelFragment) {
            HomeLabelFragment homeLabelFragment = (HomeLabelFragment) fragment;
            homeLabelFragment.resetPlayingIndex();
        }

        currentPosition = position;
        if (!isVelteLioRoute()) {
            // 先释放视频，在通知栈中间的哪个Fragment出栈
            VideoView.releaseCurrent(true);
            FragmentStackManager.getInstance().removeFromStack(currentFragment);
        }
        currentFragment = mFragments.get(position);
        // Relies on the page order matching labelResult.data.channels. initData takes its pages
        // from the front of that list, so the indexes agree.
        currentChannelId = labelResult.data.channels.get(position).id;
        currentChannelName = labelResult.data.channels.get(position).name;

        // On a magic window route, the new page goes just below the top stack entry instead of on
        // top of it.
        if (isVelteLioRoute()) {
            popCurrentFragment();
        } else if (currentFragment != null) {
            FragmentStackManager.getInstance().pushToStack(currentFragment);
        }

        // Each page type flushes its pending events before it scrolls to the top or refreshes.
        if (currentFragment instanceof HomeLabelFragment) {
            HomeLabelFragment homeLabelFragment = (HomeLabelFragment) currentFragment;
            homeLabelFragment.reportPendingVideos();
            homeLabelFragment.flushAnalyticsItems();
            homeLabelFragment.updateHomeTabIcon();
        } else if (currentFragment instanceof HotFragment) {
            HotFragment hotFragment = (HotFragment) currentFragment;
            hotFragment.reportExposedVideos();
            hotFragment.flushPendingEvents();
            hotFragment.scrollToTopOrRefresh();
        }
        // position + 1 is the 1-based tab index sent to tracking.
        if (!isFirstSelect) {
            if ("42".equals(String.valueOf(currentChannelId))) {
                KlmEventManager.trackButtonClick(String.valueOf(currentChannelId), currentChannelName,
                        position + 1, 0, KlmEventManager.buildActionParams(eventFlag), KlmEventManager.ButtonType.RECOMMEND_BTN);
            } else {
                KlmEventManager.trackButtonClick(String.valueOf(currentChannelId), currentChannelName,
                        position + 1, 0, KlmEventManager.buildActionParams(eventFlag), KlmEventManager.ButtonType.CHANNEL_BTN);
            }
            eventFlag = false;
        }
        isFirstSelect = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Both settling and idle count as not dragging.
        isNotDragging = state != ViewPager.SCROLL_STATE_DRAGGING;
        Logger.error("mike", "state : " + state);
    }

    private void initData() {
        // With no cached channels, the tabs and the pager stay hidden until LabelLoadCallback
        // handles the loaded list.
        if (labelResult == null || labelResult.data == null || labelResult.data.channels == null ||
                labelResult.data.channels.size() == 0) {
            magicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();

            beanLoader.setCallback(new LabelLoadCallback(this, beanLoader));
            ChannelListRequest channelListRequest = new ChannelListRequest();
            beanLoader.loadHttp(channelListRequest);
        } else {
            // Only the first three cached channels become pages.
            channels.addAll(labelResult.data.channels.subList(0, Math.min(3, labelResult.data.channels.size())));
            refreshViewPager(channels);
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Rebuilds the pages, the adapter and the tabs. The page listener is removed during the
     * rebuild and added again just before setCurrentItem(1), so that call still goes through
     * onPageSelected.
     */
    final void refreshViewPager(List<LabelResultBean.Data.Channel> channels) {
        Logger.debug("byron", "refreshViewPager(): channels size = " + channels.size());
        channelTitles = getChannelNames(channels);
        channelIds = getChannelIds(channels);
        magicIndicator.setVisibility(View.VISIBLE);
        mViewPager.removeOnPageChangeListener(this);
        isScrollToStart = false;
        mCount = 0;
        mViewPager.setVisibility(View.VISIBLE);

        mViewPager.removeAllViews();
        mFragments.clear();
        for (int i = 0; i < channelTitles.size(); i++) {
            KLMBaseFragment mFragment;
            // The title is checked before the id, so a channel titled 关注 always gets
            // AttentionFragment, even when its id is 74.
            if (channelTitles.get(i).equals("关注")) {
                mFragment = new AttentionFragment();
            } else if ("74".equals(channelIds.get(i))) {
                mFragment = new HotFragment();
            } else {
                mFragment = new HomeLabelFragment();
                ((HomeLabelFragment) mFragment).setLabel(channelIds.get(i), channelTitles.get(i), i);
            }
            mFragments.add(mFragment);
        }
        if (mFragments.size() > 0) {
            // Page 0 is current until the first onPageSelected call.
            currentFragment = mFragments.get(0);
        }
        final ChannelPagerAdapter2 adapter = new ChannelPagerAdapter2(this, getChildFragmentManager(), channels);
        commonNavigator = new KlmCommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.65f);
        // More than three tabs scroll sideways; three or fewer share the strip width evenly.
        if (mFragments.size() > 3) {
            commonNavigator.setAdjustMode(false);
        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new TabNavigatorAdapter2(this));
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setCurrentItem(1);

    }

    /**
     * True only when the launching intent's magic_window_route_type is one of these four values. A
     * missing activity or a missing extra gives false.
     */
    private boolean isVelteLioRoute() {
        if (activity != null) {
            String routeType = activity.getIntent().getStringExtra("magic_window_route_type");
            if ("play".equals(routeType) ||
                    "podcast".equals(routeType) ||
                    "html5".equals(routeType) ||
                    "guide".equals(routeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite the name, this inserts currentFragment just below the top of the stack. An empty
     * stack is left as it is.
     */
    private void popCurrentFragment() {
        FragmentStackManager stackManager = FragmentStackManager.getInstance();
        int count = stackManager.getCount();
        if (count > 0) {
            stackManager.pushToStackAt(currentFragment, count - 1);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** The current channel page's list (HomeMainView scrolls it with the title), or null for a page without one. */
    public EndlessRecyclerView getRecyclerView() {
        if (currentFragment instanceof HomeLabelFragment) {
            return ((HomeLabelFragment) currentFragment).mRecyclerView;
        } else if (currentFragment instanceof HotFragment) {
            return ((HotFragment) currentFragment).mRecyclerView;
        } else if (currentFragment instanceof AttentionFragment) {
            return ((AttentionFragment) currentFragment).mRecyclerView;
        }
        return null;
    }

    /**
     * Resumes banners on the first HotFragment only.
     */
    public void refreshRecommend() {
        for (int i = 0; i < mFragments.size(); i++) {
            KLMBaseFragment baseFragment = mFragments.get(i);
            if (baseFragment instanceof HotFragment) {
                HotFragment hotFragment = (HotFragment) baseFragment;
                hotFragment.resumeBanners();
                break;
            }
        }
    }

    final void updateRedPoint() {
        // 0 hides the point, 1 to 99 are shown as they are, and anything above 99 reads "99+". For
        // example, 150 shows "99+".
        String text = PrestrainManager.adShowStatus > 99 ? "99+" : PrestrainManager.adShowStatus + "";
        redPointView.setText(text);
        redPointView.setVisibility(PrestrainManager.adShowStatus == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The field initializer runs before createContentView, so mReceiver already exists when it is
     * registered.
     */
    private BroadcastReceiver mReceiver = new MessageReceiver2(this);

}
