/*
 * Receives horizontal scroll changes for a PersonalCenterFragment and does nothing with them; the
 * fragment reference is kept but never read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.widget.KlmHorizontalScrollView;

class ScrollListener2 implements KlmHorizontalScrollView.ScrollViewListener {
    final PersonalCenterFragment fragment;

    ScrollListener2(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(KlmHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
