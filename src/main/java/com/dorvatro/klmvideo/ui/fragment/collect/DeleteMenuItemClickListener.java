/*
 * Handles the popup-menu choice for one PlayRecordFragment row: it reports that row's Video
 * through VideoManager.reportWatch, then removes the row with onItemDelete, and returns true to
 * consume the click.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;

class DeleteMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final PlayRecordFragment fragment;
    /**
     * Fixed when the menu is built, so it must still index the same row in mData when the item is
     * clicked.
     */
    final int position;
    DeleteMenuItemClickListener(PlayRecordFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VideoManager.getInstance().reportWatch((Video) fragment.mData.get(position).getData());
        fragment.onItemDelete(position);
        return true;
    }
}
