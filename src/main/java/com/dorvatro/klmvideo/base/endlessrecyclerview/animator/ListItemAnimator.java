package com.dorvatro.klmvideo.base.endlessrecyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the home list: the default add/remove/move animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        super();
    }
}
