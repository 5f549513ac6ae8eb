/*
 * Click listener that keeps an AutoPlayDetailFragment reference but ignores every click, leaving
 * the fragment untouched.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class AutoPlayClickListener2 implements View.OnClickListener {
    final AutoPlayDetailFragment fragment;

    AutoPlayClickListener2(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No action on click.
    }
}
