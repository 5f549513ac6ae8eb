/*
 * Restores the trailing more item of an AllowInterceptRecyclerView after the scroll back. It
 * resets the more label's width to defaultWidth and restores its text. Then, if a recycle listener
 * is set and moreTextShown is 1, it passes the last holder to updateData and clears the flag.
 */
package com.dorvatro.klmvideo.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

class RecommendMoreLabelResetRunnable implements Runnable {
    final InterceptScrollListener interceptScrollListener;

    RecommendMoreLabelResetRunnable(InterceptScrollListener interceptScrollListener) {
        this.interceptScrollListener = interceptScrollListener;
    }

    @Override
    public void run() {
        // lastItemView is read when the runnable runs, not when it was posted, so it must still
        // refer to the item found before the delay.
        LinearLayout moreLabelView = interceptScrollListener.recyclerView.lastItemView.findViewById(R.id.ll_home_label_recommend_more);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreLabelView.getLayoutParams();
        layoutParams.width = interceptScrollListener.recyclerView.defaultWidth;
        moreLabelView.setLayoutParams(layoutParams);
        TextView moreTextView = interceptScrollListener.recyclerView.lastItemView.findViewById(R.id.tv_home_label_recommend_more);
        moreTextView.setText("查看更多");
        if (interceptScrollListener.recyclerView.recycleListener != null) {
            if (interceptScrollListener.recyclerView.moreTextShown == 1) {
                interceptScrollListener.recyclerView.recycleListener.updateData(interceptScrollListener.recyclerView.lastViewHolder);
                // Resetting the flag to 0 means updateData runs at most once for each time
                // moreTextShown is set to 1.
                interceptScrollListener.recyclerView.moreTextShown = 0;
            }
        }
    }
}
