/*
 * Receives scroll changes from a KlmHorizontalScrollView and only writes the new and old x and y
 * offsets to the error log.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.KlmHorizontalScrollView;

class ScrollViewListener implements KlmHorizontalScrollView.ScrollViewListener {
    final SearchTabsLoadCallback callback;

    ScrollViewListener(SearchTabsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollChanged(KlmHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        Logger.error("mike", "scroll : x:" + x + " y:" + y + " oldx:" + oldx + " oldy:" + oldy);
    }
}
