/*
 * Runs after the scroll-back of a HorRecycleView footer: restores the footer's stored width and
 * label and, if a release armed it, asks the listener to reload once.
 */
package com.dorvatro.klmvideo.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

class ResetWidthRunnable implements Runnable {

    final HorRecycleViewScrollListener scrollListener;

    ResetWidthRunnable(HorRecycleViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // Looks the layout up again from footerView rather than using the owner's cached
        // footerLayout.
        LinearLayout footerLayout = (LinearLayout) scrollListener.owner.footerView.findViewById(R.id.linearLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
        params.width = scrollListener.owner.defaultWidth;
        footerLayout.setLayoutParams(params);
        ((TextView) (scrollListener.owner.footerView.findViewById(R.id.textview))).setText("向左更新");
        // Both a listener and updateFlag 1 are needed; the flag is cleared after the call so one
        // release triggers one reload.
        if (scrollListener.owner.updateListener != null && scrollListener.owner.updateFlag == 1) {
            scrollListener.owner.updateListener.updateData();
            scrollListener.owner.updateFlag = 0;
        }
    }
}
