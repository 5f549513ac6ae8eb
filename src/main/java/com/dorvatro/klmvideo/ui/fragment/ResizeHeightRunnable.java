/*
 * Sizes the goods RecyclerView to one row of three items for up to 3 goods and to two rows for
 * more.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;

class ResizeHeightRunnable implements Runnable {
    final TaskListFragment fragment;

    ResizeHeightRunnable(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int num = fragment.goodsItems.size() > 3 ? 2 : 1;
        // The width is the screen minus two 13dp margins and two 8dp gaps, split three ways, e.g.
        // 1080 px at density 3 gives (1080 - 78 - 48) / 3 = 318 px.
        int itemW = (KLMApplication.screenWidth - SizeUtils.dp2px(13) * 2 - SizeUtils.dp2px(8) * 2) / 3;
        ViewGroup.LayoutParams lp = fragment.goodsRecyclerView.getLayoutParams();
        // Each row is the item width plus 56dp, e.g. 318 + 168 = 486 px, doubled to 972 px for two
        // rows.
        lp.height = (itemW + SizeUtils.dp2px(56)) * num;
        fragment.goodsRecyclerView.setLayoutParams(lp);
    }
}
