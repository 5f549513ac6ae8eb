/*
 * Loads home channel labels for HomeFragment, trying the network first, then the cache, then
 * built-in defaults. Each valid result is saved to LabelCache and stored as labelResult. Its first
 * three channels are added to the fragment's channels, the pager is rebuilt, and page 1 is
 * selected.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.constant.LabelCache;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.ChannelListRequest;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

class LabelLoadCallback implements IBeanLoader.ILoadCallback<LabelResultBean> {
    final HomeFragment fragment;
    final IBeanLoader loader;

    LabelLoadCallback(HomeFragment fragment, IBeanLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, LabelResultBean labelResultBean) {
        // A result counts only if it loaded and has at least one channel; anything else falls back
        // to the default labels.
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == loadState && labelResultBean != null && labelResultBean.data != null && labelResultBean.data.channels != null && labelResultBean.data.channels.size() > 0) {
            LabelCache.saveLabelResult(labelResultBean);
            fragment.labelResult = labelResultBean;
        } else {
            LabelCache.loadDefaultLabels();
            // The defaults are read back from LabelCache, so labelResult and its channels are
            // expected to be non-null afterwards.
            fragment.labelResult = LabelCache.getLabelResult();
        }
        // subList takes at most the first three channels, so a shorter list is used whole.
        // channels is appended to, not replaced, so each call adds up to three entries.
        fragment.channels.addAll(fragment.labelResult.data.channels.subList(0, Math.min(3, fragment.labelResult.data.channels.size())));
        fragment.refreshViewPager(fragment.channels);
        fragment.mViewPager.setCurrentItem(1);
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, LabelResultBean labelResultBean) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == loadState && labelResultBean != null && labelResultBean.data != null && labelResultBean.data.channels != null && labelResultBean.data.channels.size() > 0) {
            LabelCache.saveLabelResult(labelResultBean);
            fragment.labelResult = labelResultBean;
            fragment.channels.addAll(fragment.labelResult.data.channels.subList(0, Math.min(3, fragment.labelResult.data.channels.size())));
            fragment.refreshViewPager(fragment.channels);
            fragment.mViewPager.setCurrentItem(1);
            // Only the network path calls onPageSelected, since setCurrentItem may not report a
            // page that is already current.
            fragment.onPageSelected(1);
        } else {
            // 读取缓存
            loader.loadCache(new ChannelListRequest());
        }
    }
}
