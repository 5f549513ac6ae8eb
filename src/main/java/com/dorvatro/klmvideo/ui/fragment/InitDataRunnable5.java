package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable5 implements Runnable {
    final /* synthetic */ DiscoverySubFragment this$0;

    InitDataRunnable5(DiscoverySubFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // Runs initData later, when the runnable is executed.
        this.this$0.initData();
    }
}
