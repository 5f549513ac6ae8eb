package com.dorvatro.klmvideo.widget;

class NullTextRunnable implements Runnable {
    final CommentDetailView detailView;

    NullTextRunnable(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void run() {
        this.detailView.setNullTextVisibility(true);
        // 0 is VISIBLE and 8 is GONE.
        this.detailView.editLayout.setVisibility(0);
        this.detailView.realEditLayout.setVisibility(8);
        this.detailView.refreshMainPage();
    }
}
