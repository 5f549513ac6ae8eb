/*
 * Switches the tribe holder's pager to the tab's fixed index when a tab title is clicked, reaching
 * the pager through the adapter's holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class LabelTabClickListener implements View.OnClickListener {
    final LabelNavigatorAdapter adapter;
    final int index;

    LabelTabClickListener(LabelNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.holder.mViewPager.setCurrentItem(index);
    }
}
