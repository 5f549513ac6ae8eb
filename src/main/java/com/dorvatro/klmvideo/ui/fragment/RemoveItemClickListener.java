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

        HomeLittleVideoFragment outerClass = this.fragment;
        outerClass.unlikeDialog.dismiss();
        // This must run before mData.remove, because the item is looked up in mData by position.
        outerClass.recentItems.remove(outerClass.mData.get(this.position));
        outerClass.mData.remove(this.position);
        outerClass.mAdapter.setData(outerClass.mData);
        outerClass.mAdapter.notifyItemRemoved(this.position);
        // A new page is requested only once recentItems has four or fewer entries left.
        if (outerClass.recentItems.size() > 4) {
            return;
        }
        outerClass.pageNo++;
        outerClass.initData();
    }
}
