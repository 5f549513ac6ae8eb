/*
 * Handles the popup menu's delete item for one row by looking up that row's Video in the
 * fragment's list and asking VideoManager to un-collect it, with DeleteCallback reporting back.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;

class DeleteMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final MyCollectFragment fragment;
    final int position;

    DeleteMenuClickListener(MyCollectFragment fragment,int position){
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // position is fixed at construction, so the row must still sit at that index in mData when
        // the menu is clicked.
        Video video = (Video) fragment.mData.get(position).getData();
        VideoManager.getInstance().uncollectVideo(KLMApplication.getInstance(),
                video, new DeleteCallback(this),MyCollectFragment.class.getName());
        return true;
    }
}
