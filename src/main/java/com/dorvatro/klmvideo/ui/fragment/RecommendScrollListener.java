/*
 * Shows or hides HomeLittleVideoFragment's upload button from RecyclerView scroll steps. The
 * fragment's pendingRefreshCount holds the downward distance scrolled since the last upward move.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final HomeLittleVideoFragment fragment;

    RecommendScrollListener(HomeLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any upward step (negative dy) resets the total and shows the button at once.
        if (dy < 0) {
            fragment.pendingRefreshCount = 0;
            fragment.uploadButton.setVisibility(View.VISIBLE);
        } else {
            fragment.pendingRefreshCount += dy;
            // The button hides only once downward steps add up to more than one screen height.
            // E.g. on a 1920-pixel screen, steps of 1000 and 900 total 1900 and keep it shown, and
            // a further 30 reaches 1930 and hides it.
            if (fragment.pendingRefreshCount <= CommonUtils.getScreenHeight(KLMApplication.getMainActivity())) return;
            fragment.uploadButton.setVisibility(View.GONE);
        }
    }
}
