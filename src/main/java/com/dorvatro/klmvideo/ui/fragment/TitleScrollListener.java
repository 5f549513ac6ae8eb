/*
 * Fades the comment page title in as the list scrolls. dy is added into pendingCount, and the
 * title stays hidden until the total reaches maxCommentLength; after that it is shown with an
 * alpha from getFadeAlpha of the distance past that threshold.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class TitleScrollListener extends RecyclerView.OnScrollListener {
    final NewsDetailCommentFragment fragment;

    TitleScrollListener(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A running total across events; dy is negative when scrolling back up, so the total falls
        // and the title can hide again.
        fragment.pendingCount += dy;
        Logger.debug("debug_tag", "mTotalChange = " + fragment.pendingCount);
        if (fragment.pendingCount < fragment.maxCommentLength) {
            fragment.mTitleText.setVisibility(View.GONE);
        } else {
            fragment.mTitleText.setVisibility(View.VISIBLE);
            // E.g. pendingCount 350 with maxCommentLength 300 passes 50 to getFadeAlpha.
            float alpha = CommonUtils.getFadeAlpha(fragment.pendingCount - fragment.maxCommentLength);
            Logger.debug("debug_tag", "alpha = " + alpha);
            fragment.mTitleText.setAlpha(alpha);
        }
    }
}
