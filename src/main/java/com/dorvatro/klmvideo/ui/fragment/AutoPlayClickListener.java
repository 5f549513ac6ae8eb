/*
 * Click listener whose onClick reports each click to the analytics click aspect, using a join
 * point built from a static part that is prepared once when the class loads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayClickListener implements View.OnClickListener {
    /**
     * Static join point part, filled by ajc$preClinit in the static initializer before any click
     * can arrive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoPlayDetailFragment fragment;

    static {
        ajc$preClinit();
    }

    AutoPlayClickListener(AutoPlayDetailFragment autoPlayDetailFragment) {
        this.fragment = autoPlayDetailFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoPlayDetailFragment.java", AutoPlayClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment$16", "android.view.View", "v", "", "void"), 1513);
    }

    @Override
    public void onClick(View v) {
        try {
            // Any Throwable from the aspect leaves through rethrow unchanged, checked ones
            // included.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without being declared; the
     * RuntimeException return type only lets callers write throw rethrow(...), since the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
