/*
 * Puts a CommentDetailView back into its empty state: it shows the null text and the edit bar,
 * hides the full editor, then refreshes the main page.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class NullTextRunnable implements Runnable {
    final CommentDetailView detailView;

    NullTextRunnable(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void run() {
        this.detailView.setNullTextVisibility(true);
        this.detailView.editLayout.setVisibility(View.VISIBLE);
        this.detailView.realEditLayout.setVisibility(View.GONE);
        this.detailView.refreshMainPage();
    }
}
