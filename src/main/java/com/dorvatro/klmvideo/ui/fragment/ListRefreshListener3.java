/*
 * Runs a pull-to-refresh on the home label list. It stops the shared video preview when this tab
 * is current, resets the fragment's paging and play state, and then reloads the list from the
 * first page.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;
import com.dorvatro.klmvideo.video.VideoView;

class ListRefreshListener3 extends SimpleRefreshListener {
    private final HomeLabelFragment homeLabelFragment;

    ListRefreshListener3(HomeLabelFragment homeLabelFragment) {
        this.homeLabelFragment = homeLabelFragment;
    }

    @Override
    public void onRefresh() {
        // The shared player is touched only when the fragment was not opened by a deep link and
        // the home tab at position 1 is current, so playback that belongs to other tabs keeps
        // running.
        if (!homeLabelFragment.isLaunchedByDeepLink()) {
            VideoView videoView = VideoView.getVideoView();
            if (videoView.isInPlaybackState() && HomeFragment.currentPosition == 1) {
                videoView.restoreViewById(R.id.list_item_preview_layout);
                videoView.release();
            }
        }

        homeLabelFragment.playingIndex = -1;
        homeLabelFragment.isRefresh = true;
        if (homeLabelFragment.autoRefreshOff) {
            homeLabelFragment.refreshLayout.setRefreshing(false);
        } else {
            homeLabelFragment.refreshLayout.setRefreshing(true);
        }

        homeLabelFragment.pageNo = 1;
        homeLabelFragment.iterateItems();
        homeLabelFragment.initData();
        Logger.debug("mike", "onRefresh ");
    }
}
