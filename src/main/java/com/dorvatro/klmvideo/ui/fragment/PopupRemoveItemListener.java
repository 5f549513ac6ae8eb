/*
 * Menu handler that deletes the long-pressed search history word at its position, saves the
 * shortened list, redraws the history, and returns true to consume the click.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class PopupRemoveItemListener implements PopupMenu.OnMenuItemClickListener {
   final SearchAllLongClickListener holder;

   PopupRemoveItemListener(SearchAllLongClickListener holder) {
      this.holder = holder;
   }

   public boolean onMenuItemClick(MenuItem item) {
      this.holder.searchFragment.historyWords.remove(this.holder.position);
      this.holder.searchFragment.saveSearchHistory(this.holder.searchFragment.historyWords);
      this.holder.searchFragment.showHistory();
      return true;
   }
}
