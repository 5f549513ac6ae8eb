package com.dorvatro.klmvideo.ui.fragment;

class PlayPreviousRunnable implements Runnable {
    final /* synthetic */ AutoPlayDetailFragment this$0;

    PlayPreviousRunnable(AutoPlayDetailFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // Steps back one from mLastPosition; the index is not checked here.
        this.this$0.play(this.this$0.mLastPosition - 1);
    }
}
