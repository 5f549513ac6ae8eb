package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;

class ShowContentRunnable implements Runnable {
    final /* synthetic */ DetailFragment this$0;

    ShowContentRunnable(DetailFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // Hides loading and shows content first, then tells the activity the content is shown.
        this.this$0.emojiFrameLayout.setVisibility(8);
        this.this$0.realEditLayout.setVisibility(0);
        ((BaseSlideFragment) this.this$0).activity.onStateChanged(true);
    }
}
