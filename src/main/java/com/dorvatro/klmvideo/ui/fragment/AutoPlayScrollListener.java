/*
 * Scroll listener for the auto-play detail list that acts only while the fragment's mPendingFlag
 * is set. When scrolling stops, it either plays the item found by findPlayablePosition or moves
 * the highlight to it. While scrolling on Wi-Fi, it shows or hides the current item view. On each
 * scroll it keeps the trailing tips item tall enough to fill the screen. All state lives in the
 * fragment's fields, which this listener reads and writes directly.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.viewholder.AutoPlayTipsViewHolder;

class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
    final AutoPlayDetailFragment detailFragment;

    AutoPlayScrollListener(AutoPlayDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.detailFragment.mPendingFlag) {
            // Autoplay needs autoPlaySelection to be
            // nonzero, and either NetworkUtils.isWifiConnected() or selection 2. mAutoPlayNext is true only
            // during that play call.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The position is computed once, so the play path and the highlight path both use
                // the same item.
                int position = this.detailFragment.findPlayablePosition();
                if (KLMApplication.autoPlaySelection != 0 && (NetworkUtils.isWifiConnected() || KLMApplication.autoPlaySelection == 2)) {
                    this.detailFragment.mAutoPlayNext = true;
                    this.detailFragment.play(position);
                    this.detailFragment.mAutoPlayNext = false;
                } else if (this.detailFragment.mHasMore) {
                    if (this.detailFragment.mPlayingPosition != position) {
                        this.detailFragment.updateItemHighlight(this.detailFragment.mPlayingPosition, false);
                        this.detailFragment.hidePreviewIfNotPlaying();
                    }

                    this.detailFragment.updateItemHighlight(position, true);
                }
            } else if (NetworkUtils.isWifiConnected()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (this.detailFragment.mLastPosition >= firstVisible && this.detailFragment.mLastPosition <= lastVisible) {
                    this.detailFragment.setViewVisible(this.detailFragment.mCurrentItemView, true);
                } else {
                    this.detailFragment.setViewVisible(this.detailFragment.mCurrentItemView, false);
                }
            }
        }

    }

    /**
     * Works only when the last data item is on screen and is an AutoPlayTipsViewHolder. That tips
     * item is sized from the item above it.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.detailFragment.mPendingFlag) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (lastVisible == this.detailFragment.mData.size() - 1) {
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForLayoutPosition(lastVisible);
                if (lastHolder != null && lastHolder instanceof AutoPlayTipsViewHolder && lastHolder.itemView != null) {
                    --lastVisible;
                    if (lastVisible >= 0) {
                        RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForLayoutPosition(lastVisible);
                        if (previousHolder != null) {
                            View previousView = previousHolder.itemView;
                            if (previousView != null) {
                                // Example: with a screen height of 1920, a previous item of 600
                                // and a status bar of 60, the tips item gets 1920 - 600 - 60 =
                                // 1260 pixels.
                                int tipsHeight = KLMApplication.screenHeight - previousView.getHeight() - BarUtils.getStatusBarHeight();
                                // When the previous item is the first one, SizeUtils.dp2px(42.0F) is
                                // added on top.
                                if (lastVisible == 0) {
                                    tipsHeight = KLMApplication.screenHeight - previousHolder.itemView.getHeight() - BarUtils.getStatusBarHeight() + SizeUtils.dp2px(42.0F);
                                }

                                ((AutoPlayTipsViewHolder)lastHolder).setHeight(tipsHeight);
                            }
                        }
                    }
                }
            }
        }

    }
}
