/*
 * Handles a tag click the same way as VerticalVideoTagClickListener. It sets the page's Video as
 * the clicked view's tag and forwards the item view and the position captured at construction to
 * the adapter's itemClickListener. The two differ only in the signature recorded in the static
 * join point sent to the Sensors Analytics click aspect.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerticalVideoTagClickListenerTwo implements View.OnClickListener {

    /**
     * Static join point woven around onClick.
     */
    private static JoinPoint.StaticPart staticPart;

    /**
     * Runs once from the static block, so staticPart exists before the first click.
     */
    private static void preClinit() {
        Factory factory = new Factory("VerticalVideoPagerAdapter.java", VerticalVideoTagClickListenerTwo.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.adapter.VerticalVideoPagerAdapter$9", "android.view.View", "v", "", "void"), 327);
    }

    static {
        preClinit();
    }

    final VerticalVideoPagerAdapter adapter;
    final Video video;
    final View itemView;
    /**
     * Captured when the listener is made; a later shift in the list does not change the reported
     * position.
     */
    final int position;

    VerticalVideoTagClickListenerTwo(VerticalVideoPagerAdapter adapter, Video video, View itemView, int position) {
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
                // A null item listener skips the forwarding, while the aspect call in finally
                // still runs.
                if (adapter.itemClickListener != null) {
                    // The tag is set before onItemClick so the receiver can read the Video from
                    // the clicked view.
                    v.setTag(video);
                    adapter.itemClickListener.onItemClick(itemView, v, position);
                }
            } finally {
                // Placed in finally so that each click reaches the analytics aspect even if the
                // listener throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(eventPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows the same throwable object without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a throwable from the advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast is erased, so the throwable propagates without a throws clause.
        throw (T) throwable;
    }

}
