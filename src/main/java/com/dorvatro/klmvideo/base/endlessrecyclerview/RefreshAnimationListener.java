/*
 * Finishes the header animation for the swipe layout. animationFinished is false while the
 * animation runs. At the end, a layout that is still refreshing shows and starts its progress view
 * and notifies the refresh listener. A layout that is no longer refreshing hides the header and
 * returns it to its original offset or to zero scale. Both paths then record the header's top and
 * update its position.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

import com.dorvatro.klmvideo.base.utils.KlmThreadPool;

class RefreshAnimationListener implements Animation.AnimationListener {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    RefreshAnimationListener(SuperSwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        swipeRefreshLayout.animationFinished = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        swipeRefreshLayout.animationFinished = true;
        if (swipeRefreshLayout.mRefreshing) {
            // mNotify gates both the progress view and the callback, so a refresh started without
            // notification stays silent.
            if (swipeRefreshLayout.mNotify) {
                if (swipeRefreshLayout.showProgressView) {
                    ViewCompat.setAlpha(swipeRefreshLayout.progressView, 1.0F);
                    swipeRefreshLayout.progressView.setOnDraw(true);
                    // The progress view is made opaque and given drawing with setOnDraw(true)
                    // before KlmThreadPool runs it.
                    KlmThreadPool.run(swipeRefreshLayout.progressView);
                }

                if (swipeRefreshLayout.mListener != null) {
                    swipeRefreshLayout.mListener.onRefresh();
                }
            }
        } else {
            swipeRefreshLayout.headViewContainer.setVisibility(View.GONE);
            if (!swipeRefreshLayout.mScale) {
                // Moving by the original offset minus the current one lands the header exactly on
                // mOriginalOffsetTop; original -40 and current 60 give a move of -100.
                swipeRefreshLayout.setTargetOffsetTopAndBottom((swipeRefreshLayout.mOriginalOffsetTop - swipeRefreshLayout.mCurrentTargetOffsetTop), true);
            } else {
                // In scale mode the header is shrunk to zero progress instead of being moved.
                swipeRefreshLayout.setAnimationProgress(0.0F);
            }
        }

        // Read after any move above, so mCurrentTargetOffsetTop matches the header's actual top.
        swipeRefreshLayout.mCurrentTargetOffsetTop = swipeRefreshLayout.headViewContainer.getTop();
        swipeRefreshLayout.updateHeaderPosition();
    }
}
