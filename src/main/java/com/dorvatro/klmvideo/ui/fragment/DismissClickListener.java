/*
 * Closes the popup window held by NewsDetailCommentFragment when the attached view is clicked,
 * reading the popupWindow field at click time.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final NewsDetailCommentFragment newsDetailCommentFragment;

    DismissClickListener(NewsDetailCommentFragment newsDetailCommentFragment) {
        this.newsDetailCommentFragment = newsDetailCommentFragment;
    }

    @Override
    public void onClick(View v) {
        this.newsDetailCommentFragment.popupWindow.dismiss();
    }
}
