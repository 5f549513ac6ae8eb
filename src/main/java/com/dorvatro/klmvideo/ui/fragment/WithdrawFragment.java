/*
 * Hosts the withdraw screen: a top bar with a back button and a two-page ViewPager with tabs, one
 * page for making a withdrawal and one for its records. createContentView inflates the layout and
 * builds the pages. Selecting a page asks that child to reload. Back clicks go through onClick,
 * which reports every click to the Sensors analytics aspect.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.ui.adapter.TitledFragmentPagerAdapter;
import com.dorvatro.klmvideo.widget.TouchInterceptViewPager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = false)
public class WithdrawFragment extends KLMBaseFragment
  implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * fragments and mTitle are parallel lists: index i holds a page and its tab title, which both
     * the adapter and onPageSelected rely on.
     */
    private List<Fragment> fragments;
    private List<String> mTitle = new ArrayList<String>();
    public TabLayout tabLayout;

    static {
        ajc$preClinit();
    }

    private void initViews(View view) {
        TextView titleText = (TextView)view.findViewById(R.id.top_bar_title);
        view.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        titleText.setText("提现");
        this.tabLayout = ((TabLayout)view.findViewById(R.id.tablayout_withdraw_title));
        TouchInterceptViewPager viewPager = (TouchInterceptViewPager)view.findViewById(R.id.viewpager_withdraw_content);
        // Both lists are rebuilt each time the view is created, so tabs don't duplicate.
        this.mTitle.clear();
        this.fragments = new ArrayList();
        this.mTitle.add("我要提现");
        this.fragments.add(new WithdrawFragment2());
        this.mTitle.add("提现记录");
        this.fragments.add(new WithdrawRecordFragment());
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), this.fragments, this.mTitle));
        viewPager.setAlwaysDrawnWithCacheEnabled(true);
        viewPager.setOnPageChangeListener(this);
        this.tabLayout.setVisibility(View.VISIBLE);
        // setupWithViewPager builds the tabs from the adapter's titles, so it must follow
        // setAdapter.
        this.tabLayout.setupWithViewPager(viewPager);
        // Child 0 of a TabLayout is its tab strip; middle dividers with 22dp padding draw a
        // vertical line between the two tabs.
        LinearLayout tabStrip = (LinearLayout)this.tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerPadding(SizeUtils.dp2px(22));
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(KLMApplication.getMainActivity(), R.drawable.layout_divider_vertical));
    }
  private static void ajc$preClinit() {
    Factory factory = new Factory("WithDrawFragment.java", WithdrawFragment.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.WithDrawFragment", "android.view.View", "v", "", "void"), 74);
  }

  @Override
  @Nullable
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_withdraw_main, container, false);
    initViews(view);
    adjustView(view);
    return view;
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    try {
      // Only the back button is handled; other ids fall through, and the click is reported in
      // every case.
      if (view.getId() == R.id.rl_top_bar_back) {
        handleBackPress();
        return;
      }
    }finally{
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
    }
  }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
       // position indexes the list built in initViews, so this only works after the view has been
       // created.
       Fragment fragment = this.fragments.get(position);
        // The selected page reloads every time it is shown: initData for the withdraw page and
        // refreshData for the records page.
        if ((fragment instanceof WithdrawFragment2)) {
            ((WithdrawFragment2)fragment).initData();
            return;
        }
        if ((fragment instanceof WithdrawRecordFragment)) {
            ((WithdrawRecordFragment)fragment).refreshData();
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
