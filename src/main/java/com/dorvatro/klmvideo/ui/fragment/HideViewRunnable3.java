package com.dorvatro.klmvideo.ui.fragment;

class HideViewRunnable3 implements Runnable {
    final /* synthetic */ RecordVideoFragment this$0;

    HideViewRunnable3(RecordVideoFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // tipView may be null when this runs; then nothing changes.
        if (this.this$0.tip != null) {
            this.this$0.tip.setVisibility(8);
        }
    }
}
