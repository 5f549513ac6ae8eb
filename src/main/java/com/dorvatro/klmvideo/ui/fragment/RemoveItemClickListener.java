/*
 * Click handler for a list item's remove action: it closes the dialog, removes the item from both
 * lists and the adapter, then loads another page when few recent items remain.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class RemoveItemClickListener implements android.view.View.OnClickListener {
    final HomeLittleVideoFragment fragment;
    final int position;

    RemoveItemClickListener(HomeLittleVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        this.fragment.unlikeDialog.dismiss();
        // The item has to be looked up in mData before mData.remove(position) shifts the later
        // entries down.
        this.fragment.recentItems.remove(this.fragment.mData.get(this.position));
        this.fragment.mData.remove(this.position);
        this.fragment.mAdapter.setData(this.fragment.mData);
        this.fragment.mAdapter.notifyItemRemoved(this.position);
        // For example, with 5 recent items, removing one leaves 4, so pageNo is increased and the
        // next page is requested; with 6 it leaves 5 and nothing more is loaded.
        if (this.fragment.recentItems.size() > 4) {
            return;
        }
        this.fragment.pageNo++;
        this.fragment.initData();
    }
}
