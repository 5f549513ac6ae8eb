/*
 * Builds the search screen's tabs from the HTTP result for SearchAllFragment. On a successful
 * response with code 0 and a tab list, each tab adds its name to pendingWords and a child fragment
 * for its type, keeping the two lists aligned by index. The pager adapter, tab navigator and
 * scroll listener are then created and bound to the fragment's view pager and magic indicator
 * whatever the result. The pager is therefore set up even when no tabs were added.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.SearchListResultBean;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

class SearchTabsLoadCallback implements IBeanLoader.ILoadCallback<SearchListResultBean> {
    final SearchAllFragment searchFragment;

    SearchTabsLoadCallback(SearchAllFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, SearchListResultBean searchListResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, SearchListResultBean searchListResultBean) {
        // Each link of the data chain is checked first. Any failed check skips the loop but not
        // the setup below.
        if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && searchListResultBean != null && searchListResultBean.code == 0 && searchListResultBean.data != null && searchListResultBean.data.tabs != null) {
            for (int i = 0; i < searchListResultBean.data.tabs.size(); i++) {
                searchFragment.pendingWords.add(searchListResultBean.data.tabs.get(i).name);
                searchFragment.addFragment(searchListResultBean.data.tabs.get(i).type);
            }
        }
        ChildFragmentPagerAdapter pagerAdapter = new ChildFragmentPagerAdapter(this, searchFragment.getChildFragmentManager());
        KlmCommonNavigator navigator = new KlmCommonNavigator(KLMApplication.getMainActivity());
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new TabNavigatorAdapter3(this));
        searchFragment.mViewPager.setAdapter(pagerAdapter);
        // The fragment itself listens for page changes.
        searchFragment.mViewPager.addOnPageChangeListener(searchFragment);
        navigator.setAdjustMode(true);
        searchFragment.magicIndicator.setNavigator(navigator);
        navigator.setOnScrollListener(new ScrollViewListener(this));
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // so the tab strip follows swipes.
        ViewPagerHelper.bind(searchFragment.magicIndicator, searchFragment.mViewPager);
    }
}
