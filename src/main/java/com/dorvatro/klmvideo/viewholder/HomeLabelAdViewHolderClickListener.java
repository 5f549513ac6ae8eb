/*
 * Click handler for an ad row that calls the holder listener's onFail, the same callback
 * AdTimeoutRunnable uses when no ad view arrives, so a click and a timeout end in one failure
 * path. Each click is wrapped in an analytics join point, which is handed to
 * ViewOnClickListenerAspectj in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeLabelAdViewHolderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AdItemViewHolder viewHolder;

    HomeLabelAdViewHolderClickListener(AdItemViewHolder adItemViewHolder) {
        this.viewHolder = adItemViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HomeLabelAdViewHolder.java", HomeLabelAdViewHolderClickListener.class);
        // Built once when the class loads; every click makes its per-call join point from this
        // descriptor.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelAdViewHolder$2", "android.view.View", "view", "", "void"), 94);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // If the listener is null, this throws NullPointerException, which still reaches
                // the analytics hook before being rethrown unchanged.
                viewHolder.listener.onFail();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
