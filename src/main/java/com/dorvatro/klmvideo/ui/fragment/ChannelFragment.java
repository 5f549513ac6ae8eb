/*
 * Shows a swipeable row of channel pages under a tab indicator. The pages come from the cached
 * channel list minus its first three entries, or from a network request when the cache is empty.
 * refreshViewPager makes one page fragment per channel and wires the pager, the navigator and this
 * page-change listener together; applyPendingPosition then moves to the channel chosen through
 * setChannelId or setPosition. Each page change swaps the current page in FragmentStackManager,
 * publishes the channel id and name to HomeFragment, flushes the new page's pending reports and
 * logs a channel click. Repeated settled scrolls on page 0 and the back icon both pop this
 * fragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.LabelCache;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMViewPager;
import com.dorvatro.klmvideo.request.ChannelListRequest;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.video.VideoView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@SwipeBack(enable = false)
public class ChannelFragment extends KLMBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * A selected channel whose id equals recommendChannelId is reported with the recommend button
     * type instead of the channel type.
     */
    private static int recommendChannelId = Integer.parseInt("42");
    private static int defaultChannelId = Integer.parseInt("42");
    private int mChannelId;
    List<String> channelNames;
    KLMViewPager mViewPager;
    MagicIndicator magicIndicator;
    KLMBaseFragment currentFragment;
    List<KLMBaseFragment> mFragments = new ArrayList<>();
    boolean paused;
    /**
     * Mirrors the last position passed to onPageSelected.
     */
    int mCurrentPosition;
    List<LabelResultBean.Data.Channel> channels = new ArrayList<>();
    private int mPosition;

    public ChannelFragment() {
        super();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.home_fragment, container, false);
        this.rootView.setBackgroundResource(R.color.white);
        return this.rootView;
    }

    /**
     * Read once when the fragment object is constructed, so initData sees the cache as it was at
     * that moment.
     */
    LabelResultBean labelResult = LabelCache.getLabelResult();
    /**
     * Stops the very first onPageSelected call from being reported as a channel click.
     */
    private boolean firstSelection = true;

    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        // The listener is only forwarded to the page shown now and is not stored, so a call made
        // before any page exists is dropped.
        if (currentFragment != null) {
            currentFragment.setOnRefreshCompleteListener(onRefreshCompleteListener);
        }
    }

    @Override
    public void onClick(View view) {
        // The repeat-click guard is keyed by this class's simple name, so both clickable views
        // share one guard.
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) return;

        switch (view.getId()) {
            case R.id.home_fragment_search_layout:
                VideoView.releaseCurrent(true);
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.SEARCH_BTN);
                openSearch();
                break;
            case R.id.slide_channel_icon:
                // The channel icon works as the back button here: it notifies the main activity,
                // pops this fragment off the stack and stops any playing video.
                MainActivity mainActivity = KLMApplication.getMainActivity();
                mainActivity.scheduleDelayedCheck();
                mainActivity.onStateChanged(true);
                FragmentStackManager.getInstance().popFragment(getFragmentManager(), this);
                VideoView.releaseCurrent(true);
                break;
        }
    }

    private void openSearch() {
        PageNavigator.openSearchFragment(getActivity(), currentFragment, null);
    }

    /**
     * True only when the hosting activity's intent carries magic_window_route_type equal to
     * "play", "podcast" or "html5"; without an activity it is false.
     */
    private boolean isVelteLioRoute() {
        Activity activity = getActivity();
        if (activity != null) {
            String eventType = activity.getIntent().getStringExtra("magic_window_route_type");
            return "play".equals(eventType) || "podcast".equals(eventType) || "html5".equals(eventType);
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private int mCount;
    ImageView channelIcon;

    private boolean scrollToStart;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug("byron", "onPageScrolled(): position = " + position + "; positionOffset = " + positionOffset + "; positionOffsetPixels = " + positionOffsetPixels + "; isScrollToStart = " + scrollToStart);

        // Repeated settled scroll callbacks on the first page act like a click on the back icon
        if (scrollToStart) {
            // Any movement while armed cancels the pending back action.
            if (positionOffset != 0 || positionOffsetPixels != 0) {
                scrollToStart = false;
                mCount = 0;
                return;
            }
            // Example: a settled callback on page 0 arms scrollToStart with mCount at 0; the next
            // two settled callbacks raise mCount to 1 and 2 and return; the third raises it to 3
            // and clicks the back icon.
            mCount++;
            if (mCount <= 2) return;
            channelIcon.performClick();
            scrollToStart = false;
        } else {
            // Arming only happens on page 0 with both offsets at zero; the reset below then starts
            // the count fresh.
            if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0) scrollToStart = true;
        }
        mCount = 0;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        Logger.debug("byron", "onPageSelected(): position =" + position);
        // The page that was on top of the stack forgets its playing index before the pages are
        // switched.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) fragment).resetPlayingIndex();
        }

        // Playback is stopped on a page change unless the activity was opened through one of the
        // routes in isVelteLioRoute.
        if (!isVelteLioRoute()) {
            VideoView.releaseCurrent(true);
        }
        // The outgoing page leaves the stack before the incoming one is added, so at most one
        // channel page from this pager is kept there.
        FragmentStackManager.getInstance().removeFromStack(currentFragment);
        currentFragment = mFragments.get(position);
        // channels and mFragments share indexes, because refreshViewPager builds one page per
        // channel in list order.
        HomeFragment.currentChannelId = channels.get(position).id;
        HomeFragment.currentChannelName = channels.get(position).name;

        // The incoming page sends its pending exposure and analytics reports now that it becomes
        // visible.
        if (currentFragment instanceof HomeLabelFragment) {
            HomeLabelFragment labelFragment = (HomeLabelFragment) currentFragment;
            labelFragment.reportPendingVideos();
            labelFragment.flushAnalyticsItems();
        } else if (currentFragment instanceof HomeLittleVideoFragment) {
            HomeLittleVideoFragment littleVideoFragment = (HomeLittleVideoFragment) currentFragment;
            littleVideoFragment.reportExposedVideos();
            littleVideoFragment.reportAndClearItems();
        }
        // On a routed launch the page goes below the top entry instead of on top of the stack.
        if (isVelteLioRoute()) {
            restoreFragment();
        } else {
            if (currentFragment != null) {
                FragmentStackManager.getInstance().pushToStack(currentFragment);
            }
        }

        if (!firstSelection) {
            // The recommend channel is reported with the recommend button type.
            LabelResultBean.Data.Channel selected = channels.get(position);
            if (selected.id == recommendChannelId) {
                // position + 1 reports the tab index counting from 1; the reportPending flag is
                // sent along with it and then cleared.
                KlmEventManager.trackButtonClick(String.valueOf(selected.id), selected.name, position + 1, 0, KlmEventManager.buildActionParams(reportPending), KlmEventManager.ButtonType.RECOMMEND_BTN);
            } else {
                KlmEventManager.trackButtonClick(String.valueOf(selected.id), selected.name, position + 1, 0, KlmEventManager.buildActionParams(reportPending), KlmEventManager.ButtonType.CHANNEL_BTN);
            }
            reportPending = false;
        }
        firstSelection = false;
    }

    private void restoreFragment() {
        FragmentStackManager instance = FragmentStackManager.getInstance();
        int count = instance.getCount();
        // With an empty stack nothing is inserted; otherwise the page lands at index count - 1,
        // just below the current top.
        if (count > 0)
            instance.pushToStackAt(currentFragment, count - 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.slide_channel_red_point).setVisibility(View.GONE);
        channelIcon = view.findViewById(R.id.slide_channel_icon);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        mViewPager = rootView.findViewById(R.id.channel_fragment_view_pager);
        // Keeps one page on each side of the visible one alive.
        mViewPager.setOffscreenPageLimit(1);

        View searchLayout = rootView.findViewById(R.id.home_fragment_search_layout);
        searchLayout.setOnClickListener(this);
        // The search entry gets a click listener but starts hidden on this screen.
        searchLayout.setVisibility(View.GONE);

        // The page list is emptied before initData, so a recreated view does not keep fragments
        // from an earlier view.
        mFragments.clear();
        initData();

        channelIcon.setOnClickListener(this);
        channelIcon.setImageResource(R.drawable.back_button);
    }

    void refreshViewPager(List<LabelResultBean.Data.Channel> channels) {
        Logger.debug("byron", "refreshViewPager(): channels size = " + channels.size());
        channelNames = channelNames(channels);
        List<String> channelIds = channelIds(channels);

        magicIndicator.setVisibility(View.VISIBLE);
        // The listener is detached while the pages are rebuilt and added back once the new adapter
        // is set, so the rebuild does not run onPageSelected.
        mViewPager.removeOnPageChangeListener(this);
        // Clearing the scroll-to-start state means a half-counted back gesture from the old pages
        // cannot fire on the new ones.
        scrollToStart = false;
        mCount = 0;
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.removeAllViews();
        if (!mFragments.isEmpty()) {
            mFragments.clear();
        }

        for (int i = 0; i < channelNames.size(); i++) {
            KLMBaseFragment labelFragment;

            // Channel ids "100" and "74" get their own fragment types; every other id gets a
            // HomeLabelFragment that also receives its id, name and index.
            if ("100".equals(channelIds.get(i))) {
                HomeLittleVideoFragment homeLittleVideoFragment = new HomeLittleVideoFragment();
                labelFragment = homeLittleVideoFragment;
                homeLittleVideoFragment.setLabel(channelIds.get(i), channelNames.get(i), i);
            } else if ("74".equals(channelIds.get(i))) {
                labelFragment = new HotFragment();
            } else {
                HomeLabelFragment homeLabelFragment = new HomeLabelFragment();
                labelFragment = homeLabelFragment;
                homeLabelFragment.setLabel(channelIds.get(i), channelNames.get(i), i);
            }

            mFragments.add(labelFragment);
        }

        if (mFragments != null && mFragments.size() > 0) {
            // With no channels, currentFragment keeps whatever it held before.
            currentFragment = mFragments.get(0);
        }

        ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(ChannelFragment.this, getChildFragmentManager(), channels);
        KlmCommonNavigator commonNavigator = new KlmCommonNavigator(KLMApplication.getMainActivity());
        commonNavigator.setScrollPivotX(0.65F);
        // Tabs share the width evenly only when there are three pages or fewer.
        commonNavigator.setAdjustMode(mFragments.size() <= 3);
        commonNavigator.setAdapter(new ChannelNavigatorAdapter(this));
        mViewPager.setAdapter(channelPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.setOnScrollListener(new ScrollLogListener(this));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private List<String> channelIds(List<LabelResultBean.Data.Channel> channels) {
        List<String> channelIds = new ArrayList<String>();
        for (LabelResultBean.Data.Channel channel : channels) channelIds.add(String.valueOf(channel.id));
        return channelIds;
    }

    private List<String> channelNames(List<LabelResultBean.Data.Channel> channels) {
        List<String> channelNames = new ArrayList<String>();
        for (LabelResultBean.Data.Channel channel : channels) channelNames.add(channel.name);
        return channelNames;
    }


    /**
     * Cached path: three or fewer channels leave the pager empty.
     */
    private void initData() {
        // channels is appended to here, never cleared. Example: with six cached channels, the
        // entries at indexes 3 to 5 become the pages. When the cache has no channels, the pager is
        // hidden and ChannelLoadCallback takes over from the network request.
        if (labelResult != null && labelResult.data != null
                && labelResult.data.channels != null
                && labelResult.data.channels.size() != 0) {
            // The first three channels are not shown here
            channels.addAll(labelResult.data.channels.subList(Math.min(3, labelResult.data.channels.size()), labelResult.data.channels.size()));

            refreshViewPager(channels);
            applyPendingPosition();
        } else {
            magicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            beanLoader.setCallback(new ChannelLoadCallback(this, beanLoader));
            beanLoader.loadHttp(new ChannelListRequest());
        }
    }

    /**
     * Passed to the click report in onPageSelected, then cleared after that single report.
     */
    boolean reportPending = false;

    final void applyPendingPosition() {
        // A pending channel id wins over mPosition and is cleared once found. Example: with
        // channel ids 10, 20, 30 and mChannelId 20, mPosition becomes 1. An id that is not found
        // leaves both values unchanged.
        if (mChannelId > 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).id == mChannelId) {
                    mPosition = i;
                    mChannelId = 0;
                    break;
                }
            }
        }
        mViewPager.setCurrentItem(mPosition);
    }

    public void setChannelId(int channelId) {
        // Takes effect only at the next applyPendingPosition; a value of 0 or below is ignored
        // there.
        mChannelId = channelId;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
