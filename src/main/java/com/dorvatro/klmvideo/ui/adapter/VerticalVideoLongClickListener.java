/*
 * Handles a long press on a vertical video page. It starts listening on the main activity's
 * vertical video controller and returns false. Each press is also reported to the Sensors
 * Analytics click aspect through an AspectJ join point. The static block runs preClinit, so
 * staticPart is set before any onLongClick.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerticalVideoLongClickListener implements View.OnLongClickListener {

    /**
     * Static join point woven around onLongClick.
     */
    private static JoinPoint.StaticPart staticPart;

    /**
     * Builds the static join-point part once, recording the method name, declaring type, argument
     * and return types that the analytics aspect will see.
     */
    private static void preClinit() {
        Factory factory = new Factory("VerticalVideoPagerAdapter.java", VerticalVideoLongClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.adapter.VerticalVideoPagerAdapter$7", "android.view.View", "v", "", "boolean"), 307);
    }

    static {
        preClinit();
    }

    final VerticalVideoPagerAdapter adapter;

    VerticalVideoLongClickListener(VerticalVideoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // A fresh join point per press binds this listener and the pressed view to the shared
            // static part.
            JoinPoint eventPoint = Factory.makeJP(staticPart, this, this, v);
            try {
                VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).startListening(-1, null, null, false);
            } finally {
                // In finally so that the aspect is told of the long press even when the controller
                // call throws.
                ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(eventPoint);
            }
            // Returning false leaves the long press unconsumed, as View.OnLongClickListener
            // defines.
            return false;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a throwable from the advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so a checked throwable leaves onLongClick without a throws
        // clause. The RuntimeException return type only lets the caller write throw.
        throw (T) throwable;
    }

}
