/*
 * Hosts two collection lists, the own list and the third-party list, as tabs in a pager, and keeps
 * one shared edit button in step with whichever list is shown. createContentView builds the view,
 * which also registers a broadcast receiver, and initView schedules a delayed runnable on the
 * pager. initData must run after initView because it fills the pager and tab layout that initView
 * looks up. The child lists report their item counts back through onState, and the edit button and
 * tab clicks follow those counts and each list's edit mode. onDestroy unregisters the receiver.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.listener.StateListener;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.ui.adapter.TitledFragmentPagerAdapter;
import com.dorvatro.klmvideo.widget.TouchInterceptViewPager;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class CollectMainFragment extends KLMBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, StateListener {
    /**
     * Tab titles, kept parallel to fragments by index: 0 is the own list and 1 is the third-party
     * list.
     */
    private List<String> mTitle = new ArrayList<String>();
    private List<Fragment> fragments;
    /**
     * The list behind the selected page. initData sets it to the own list, and onPageSelected
     * replaces it.
     */
    private Fragment currentFragment;
    private BroadcastReceiver mReceiver = new EditStateReceiver(this);
    /**
     * Set by selectSecondTab so that onResume can move to the second page if the call came before
     * the pager was ready.
     */
    private boolean needSelectSecondTab;
    TextView editButton;

    private TouchInterceptViewPager mViewPager;
    public TabLayout tabLayout;
    /**
     * Index of the selected page, 0 until the page changes; onState compares against it to ignore
     * counts from the hidden list.
     */
    private int mPosition;

    private void initView(View view) {
        TextView topTitleTv = (TextView) view.findViewById(R.id.top_bar_title);
        View topBarBack = view.findViewById(R.id.rl_top_bar_back);
        View topBar = view.findViewById(R.id.rl_top_bar);
        topBarBack.setOnClickListener(this);
        topBar.setOnClickListener(this);
        topTitleTv.setText("我的收藏");
        view.findViewById(R.id.iv_collect_banner).setOnClickListener(this);
        editButton = (TextView) view.findViewById(R.id.top_tv_edit);
        // Stays hidden until a page change or onState reports a non-empty list.
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(this);
        editButton.setTextColor(getResources().getColor(R.color.klm_blue));

        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_my_collect_title);
        mViewPager = (TouchInterceptViewPager) view.findViewById(R.id.viewpager_my_collect_content);
        // Clearing here stops the titles from doubling if initData appends them again after the
        // view is rebuilt.
        mTitle.clear();
        mViewPager.postDelayed(new RefreshRunnable(this), 400);

    }

    /**
     * Builds both lists, sets this fragment as their state listener, and binds the pager and tabs.
     * It uses mViewPager and tabLayout, so initView must run first.
     */
    final void initData() {
        mTitle.add("收藏");
        fragments = new ArrayList<>();
        currentFragment = new MyCollectFragment();//我的收藏
        ((MyCollectFragment) currentFragment).setStateListener(this);
        fragments.add(currentFragment);

        mTitle.add("第三方收藏");
        MyCollectFragment2 thirdPartyCollectFragment = new MyCollectFragment2();//第三方收藏
        fragments.add(thirdPartyCollectFragment);
        thirdPartyCollectFragment.setStateListener(this);


        // Uses the child fragment manager because the pages are nested inside this fragment.
        TitledFragmentPagerAdapter mAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, mTitle);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setAlwaysDrawnWithCacheEnabled(true);
        mViewPager.setOnPageChangeListener(this);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * When the pager exists, the page switches at once. The flag is still set, so onResume repeats
     * the switch and then clears it.
     */
    public void selectSecondTab() {
        needSelectSecondTab = true;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect_main, container, false);
        initView(view);

        // Listens for the collect_state_added broadcast on the hosting activity; onDestroy removes
        // the receiver from the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("collect_state_added");
        getActivity().registerReceiver(mReceiver, filter);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_bar_back: {
                handleBackPress();
                break;
            }

            case R.id.iv_collect_banner: {
                // The guide page opens only when the config holds a non-empty Android guide
                // address; otherwise the tap does nothing.
                ConfigResultBean.Data data = PrestrainManager.getConfig().data;
                if(data != null && data.collectConfig != null && !TextUtils.isEmpty(data.collectConfig.androidGuidePage)){
                    PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), data.collectConfig.androidGuidePage, "如何使用", "去设置", null, this,true, false, true);
                }

                break;
            }

            case R.id.top_tv_edit: {
                // The TabLayout's first child is treated as the strip that holds one view per tab,
                // and the branches below toggle those views' clickability.
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                // Each branch toggles the shown list's edit mode and then reads the new state.
                // Entering edit mode sets the cancel label, makes every tab unclickable and passes
                // false to the pager's touch-intercept flag. Leaving edit mode restores the edit
                // label, the clickable tabs and true.
                if (currentFragment instanceof MyCollectFragment) {
                    ((MyCollectFragment) currentFragment).toggleEditMode();
                    if (((MyCollectFragment) currentFragment).isEditMode()) {
                        editButton.setText("取消");
                        for (int i = 0; i < strip.getChildCount(); i++) {
                            View tabView = strip.getChildAt(i);
                            if (tabView != null)
                                tabView.setClickable(false);
                        }
                        mViewPager.setTouchIntercept(false);
                    } else {
                        editButton.setText("编辑");
                        for (int i = 0; i < strip.getChildCount(); i++) {
                            View tabView = strip.getChildAt(i);
                            if (tabView != null)
                                tabView.setClickable(true);
                        }
                        mViewPager.setTouchIntercept(true);
                    }
                }else if(currentFragment instanceof MyCollectFragment2){
                    ((MyCollectFragment2) currentFragment).toggleEditMode();
                    if (((MyCollectFragment2) currentFragment).isEditMode()) {
                        editButton.setText("取消");
                        for (int i = 0; i < strip.getChildCount(); i++) {
                            View tabView = strip.getChildAt(i);
                            if (tabView != null)
                                tabView.setClickable(false);
                        }
                        mViewPager.setTouchIntercept(false);
                    } else {
                        editButton.setText("编辑");
                        for (int i = 0; i < strip.getChildCount(); i++) {
                            View tabView = strip.getChildAt(i);
                            if (tabView != null)
                                tabView.setClickable(true);
                        }
                        mViewPager.setTouchIntercept(true);
                    }
                }
                break;
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // the receiver was registered on the activity, so it is unregistered there
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // Relies on the fragments list built by initData. The edit button is shown only for a
        // non-empty list, and its label follows that list's own edit mode, so switching pages
        // never carries over the other list's label.
        currentFragment = fragments.get(position);
        if (currentFragment instanceof MyCollectFragment) {
            if (((MyCollectFragment) currentFragment).getDataSize() > 0) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }

            if (((MyCollectFragment) currentFragment).isEditMode()) {
                editButton.setText("取消");
            } else {
                editButton.setText("编辑");
            }
        } else if (currentFragment instanceof MyCollectFragment2) {
            if (((MyCollectFragment2) currentFragment).getDataSize() > 0) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }

            if (((MyCollectFragment2) currentFragment).isEditMode()) {
                editButton.setText("取消");
            } else {
                editButton.setText("编辑");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a pending selectSecondTab request once the fragment resumes, then clears the
        // flag so later resumes leave the page alone.
        if (needSelectSecondTab) {
            mViewPager.setCurrentItem(1);
            needSelectSecondTab = false;
        }
    }

    @Override
    public void onState(int size, int position) {
        Logger.error("size" + size);
        // Counts from the list that is not shown are ignored; for example, position 1 while
        // mPosition is 0 changes nothing.
        if (mPosition == position) {
            if (size > 0) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                // An emptied list ends the edit-time view state: the button hides, and the tabs
                // and touch intercept are turned back on, undoing what the edit click set.
                editButton.setVisibility(View.GONE);
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    if (tabView != null)
                        tabView.setClickable(true);
                }
                mViewPager.setTouchIntercept(true);
            }
        }
    }
}
