/*
 * A long press on a SearchAllFragment row opens a popup menu anchored to that view, with a delete
 * entry. PopupRemoveItemListener receives this listener and, through it, the position fixed at
 * construction.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.dorvatro.klmvideo.R;

class SearchAllLongClickListener implements View.OnLongClickListener {
    final SearchAllFragment searchFragment;
    final int position;

    SearchAllLongClickListener(SearchAllFragment searchFragment, int position) {
        this.searchFragment = searchFragment;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        PopupMenu menu = new PopupMenu(searchFragment.getActivity(), v);
        menu.getMenuInflater().inflate(R.menu.menu_item_delete, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupRemoveItemListener(this));
        menu.show();
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
