/*
 * Click handler that sends any click through the new-join fragment's handleBackPress, the same
 * path as a back press.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class NewJoinClickListener implements View.OnClickListener {

    final NewJoinFragment fragment;

    NewJoinClickListener(NewJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
