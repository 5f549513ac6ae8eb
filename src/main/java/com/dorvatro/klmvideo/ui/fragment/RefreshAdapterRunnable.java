package com.dorvatro.klmvideo.ui.fragment;

class RefreshAdapterRunnable implements Runnable {
    final /* synthetic */ VideoUploadFragment this$0;

    RefreshAdapterRunnable(VideoUploadFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // The data is set before the change is notified so the adapter redraws with the new list.
        this.this$0.mAdapter.setData(this.this$0.mData);
        this.this$0.mAdapter.notifyDataSetChanged();
    }
}
