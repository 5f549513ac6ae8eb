/*
 * Tracks the last visible item of a HorRecycleView and, when a scroll comes to rest with the
 * footer showing, scrolls the footer back out of view and schedules ResetWidthRunnable for when
 * that scroll should end.
 */
package com.dorvatro.klmvideo.widget;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.viewholder.SimpleViewHolder;

class HorRecycleViewScrollListener extends RecyclerView.OnScrollListener {

    final HorRecycleView owner;

    HorRecycleViewScrollListener(HorRecycleView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.owner.lastVisiblePosition == this.owner.getAdapter().getItemCount() - 1) {
                this.owner.initFooter();
                if (this.owner.footerViewHolder instanceof SimpleViewHolder) {
                    // Distance from the footer's left edge to the screen edge, e.g. a 1080 px
                    // screen and the footer at 900 gives 180, scrolled back by -180.
                    int moveX2X = (int)(this.owner.screenWidth - this.owner.footerView.getX());
                    this.owner.smoothScrollBy(-moveX2X,0);
                   // The delay uses the zero-velocity case of computeScrollDuration: 180 px on a
                   // 1080 px wide view gives (180/1080 + 1) × 300 = 350 ms. The Handler binds to
                   // the calling thread's Looper.
                   new Handler().postDelayed(new ResetWidthRunnable(this), this.owner.computeScrollDuration(moveX2X, 0, 0, 0));
                }
            }
        }
    }




    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Assumes a LinearLayoutManager; any other layout manager fails this cast.
        this.owner.lastVisiblePosition = ((LinearLayoutManager) this.owner.getLayoutManager()).findLastVisibleItemPosition();

    }
}
