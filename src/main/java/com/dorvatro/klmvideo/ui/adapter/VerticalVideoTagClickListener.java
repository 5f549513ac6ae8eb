/*
 * Handles a click on a tag view inside a vertical video page. It sets the page's Video as the
 * clicked view's tag and forwards the click to the adapter's itemClickListener, passing the item
 * view and position captured when the listener was built. Each click is also reported to the
 * Sensors Analytics click aspect through a join point made from a static part prepared at class
 * load.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerticalVideoTagClickListener implements View.OnClickListener {

    /**
     * Static join point woven around onClick.
     */
    private static JoinPoint.StaticPart staticPart;

    /**
     * Sets staticPart once, with the onClick signature the analytics aspect will report.
     */
    private static void preClinit() {
        Factory factory = new Factory("VerticalVideoPagerAdapter.java", VerticalVideoTagClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.adapter.VerticalVideoPagerAdapter$8", "android.view.View", "v", "", "void"), 317);
    }

    static {
        preClinit();
    }

    final VerticalVideoPagerAdapter adapter;
    final Video video;
    final View itemView;
    /**
     * Fixed at construction; the click reports this value, not a position looked up at click time.
     */
    final int position;

    VerticalVideoTagClickListener(VerticalVideoPagerAdapter adapter, Video video, View itemView, int position) {
        this.adapter = adapter;
        this.video = video;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint eventPoint = Factory.makeJP(staticPart, this, this, v);
            try {
                // With no item listener set, nothing is forwarded, but the analytics call in
                // finally still runs.
                if (adapter.itemClickListener != null) {
                    // Tagging the clicked view lets the receiver read the Video from it, since
                    // onItemClick carries only views and a position.
                    v.setTag(video);
                    adapter.itemClickListener.onItemClick(itemView, v, position);
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(eventPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a throwable from the advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast lets a checked throwable pass without a throws clause.
        throw (T) throwable;
    }

}
