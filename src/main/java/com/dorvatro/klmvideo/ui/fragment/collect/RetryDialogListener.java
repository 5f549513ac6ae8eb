/*
 * Handles a retry dialog: the right button sends the collection-videos request again for the
 * fragment's videos, and ReloadCallback reloads page 1 once it succeeds; the left button does
 * nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

class RetryDialogListener implements DialogListener {
    final MyCollectFragment fragment;

    RetryDialogListener(MyCollectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        VideoManager.getInstance().loadCollectionVideos(KLMApplication.getInstance(), fragment.getVideos(), new ReloadCallback(this),MyCollectFragment.class.getName());
    }
}
