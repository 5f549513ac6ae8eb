/*
 * Fills ChannelFragment's channel pager from a label result, whether it comes from the network or
 * from cache. A network result passes the check when the state is success, the data is non-null
 * and there is at least one channel; it is then saved to LabelCache and used. A failed network
 * result falls back to requesting the cached list instead. A cache result that fails the same
 * check is replaced by LabelCache's default labels. Both paths then append channels, refresh the
 * pager and apply the pending position, in that order.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.constant.LabelCache;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.ChannelListRequest;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

class ChannelLoadCallback implements IBeanLoader.ILoadCallback<LabelResultBean> {

    final ChannelFragment channelFragment;
    final IBeanLoader loader;

    ChannelLoadCallback(ChannelFragment channelFragment, IBeanLoader loader) {
        this.channelFragment = channelFragment;
        this.loader = loader;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LabelResultBean data) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && data != null && data.data != null && data.data.channels != null && data.data.channels.size() > 0) {
            LabelCache.saveLabelResult(data);
            channelFragment.labelResult = data;
        } else {
            LabelCache.loadDefaultLabels();
            channelFragment.labelResult = LabelCache.getLabelResult();
        }

        // The first three channels are skipped. With 10 channels, subList(3, 10) appends seven.
        // With 2 channels, Math.min gives subList(2, 2), which appends nothing instead of
        // throwing.
        channelFragment.channels.addAll(channelFragment.labelResult.data.channels.subList(Math.min(3, channelFragment.labelResult.data.channels.size()), channelFragment.labelResult.data.channels.size()));
        channelFragment.refreshViewPager(channelFragment.channels);
        channelFragment.applyPendingPosition();
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LabelResultBean data) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && data != null && data.data != null && data.data.channels != null && data.data.channels.size() > 0) {
            LabelCache.saveLabelResult(data);
            channelFragment.labelResult = data;
            channelFragment.channels.addAll(channelFragment.labelResult.data.channels.subList(Math.min(3, channelFragment.labelResult.data.channels.size()), channelFragment.labelResult.data.channels.size()));
            channelFragment.refreshViewPager(channelFragment.channels);
            channelFragment.applyPendingPosition();
            return;
        }
        loader.loadCache(new ChannelListRequest());
    }
}
