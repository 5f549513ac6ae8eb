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

/**
 * Hosts two tabs, a withdraw page and its record list, in a pager.
 */
@SwipeBack(enable = false)
public class WithdrawFragment extends KLMBaseFragment
  implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private List<Fragment> fragments;
    private List<String> mTitle = new ArrayList<String>();
    public TabLayout tabLayout;

    static {
        ajc$preClinit();
    }

    private void initViews(View paramView) {
        TextView _titleText = (TextView)paramView.findViewById(R.id.top_bar_title);
        paramView.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        _titleText.setText("提现");
        this.tabLayout = ((TabLayout)paramView.findViewById(R.id.tablayout_withdraw_title));
        TouchInterceptViewPager _viewPager = (TouchInterceptViewPager)paramView.findViewById(R.id.viewpager_withdraw_content);
        // Titles and fragments are added in pairs, so index i in both lists is the same tab.
        // onPageSelected relies on this to look up the page.
        this.mTitle.clear();
        this.fragments = new ArrayList();
        this.mTitle.add("我要提现");
        this.fragments.add(new WithdrawFragment2());
        this.mTitle.add("提现记录");
        this.fragments.add(new WithdrawRecordFragment());
        // The adapter must be set before setupWithViewPager so the tabs are built from its titles.
        TitledFragmentPagerAdapter localTitledFragmentPagerAdapter = new TitledFragmentPagerAdapter(getFragmentManager(), this.fragments, this.mTitle);
        _viewPager.setAdapter(localTitledFragmentPagerAdapter);
        _viewPager.setAlwaysDrawnWithCacheEnabled(true);
        _viewPager.setOnPageChangeListener(this);
        this.tabLayout.setVisibility(View.VISIBLE);
        this.tabLayout.setupWithViewPager(_viewPager);
        // The first child of the TabLayout is the strip that holds the tabs. The dividers go
        // between the tabs.
        LinearLayout _linearLayout = (LinearLayout)this.tabLayout.getChildAt(0);
        _linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        _linearLayout.setDividerPadding(SizeUtils.dp2px(22));
        _linearLayout.setDividerDrawable(ContextCompat.getDrawable(KLMApplication.getMainActivity(), R.drawable.layout_divider_vertical));
    }
  private static void ajc$preClinit() {
    Factory _factory = new Factory("WithDrawFragment.java", WithdrawFragment.class);
    ajc$tjp_0 = _factory.makeSJP("method-execution", _factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.WithDrawFragment", "android.view.View", "v", "", "void"), 74);
  }

  @Override
  @Nullable
  public View createContentView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    View _view = paramLayoutInflater.inflate(R.layout.fragment_withdraw_main, paramViewGroup, false);
    initViews(_view);
    adjustView(_view);
    return _view;
  }

  @Override
  public void onClick(View paramView)
  {
    // Every click is reported in finally, including clicks on views other than the back bar.
    JoinPoint _joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    try {
      if (paramView.getId() == R.id.rl_top_bar_back) {
        handleBackPress();
        return;
      }
    }finally{
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(_joinPoint);
    }
  }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}

    @Override
    public void onPageSelected(int paramInt) {
       // The position indexes the same list given to the adapter, so page 0 is WithdrawFragment2
       // and page 1 is WithdrawRecordFragment.
       Fragment _fragment = this.fragments.get(paramInt);
        // Selecting a tab reloads that page each time, not only on the first visit.
        if ((_fragment instanceof WithdrawFragment2)) {
            ((WithdrawFragment2)_fragment).initData();
            return;
        }
        if ((_fragment instanceof WithdrawRecordFragment)) {
            ((WithdrawRecordFragment)_fragment).refreshData();
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {}
}
