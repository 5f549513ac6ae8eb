/*
 * Runnable that looks up the flow-screen controller for the main activity and detaches it from
 * that activity's content root. The pager adapter posts it to a page view, so it runs later on the
 * UI thread.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.video.FlowScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class FlowScreenRemover implements Runnable {
    final VerticalVideoPagerAdapter adapter;

    FlowScreenRemover(VerticalVideoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        FlowScreenControllerView controller = VideoPlayerManager.getInstance().getFlowScreenController( KLMApplication.getMainActivity());
        ((ViewGroup) KLMApplication.getMainActivity().findViewById( android.R.id.content )).removeView(controller);
    }
}
