package com.dorvatro.klmvideo.widget;

import android.view.View;

/**
 * The sliding mark of a tab indicator (a line or a background block): its view, its size for a
 * tab of a given size, where it sits on the tab (Gravity) and how it follows the pager's scroll.
 */
public interface ScrollBar {

    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
