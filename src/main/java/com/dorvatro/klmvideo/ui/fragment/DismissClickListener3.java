/*
 * Dismisses HomeLittleVideoFragment's unlike dialog on click and reports the click to the Sensors
 * Data click aspect. The static join point part is built once, when the class loads. Each click
 * wraps that part into a join point. The aspect receives it in a finally block, so the click is
 * reported even if dismissing throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeLittleVideoFragment homeLittleVideoFragment;

    static {
        ajc$preClinit();
    }

    DismissClickListener3(HomeLittleVideoFragment fragment) {
        homeLittleVideoFragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeLittleVideoFragment.java", DismissClickListener3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.HomeLittleVideoFragment$13",
                        "android.view.View", "v", "", "void"), 727);
    }

    @Override
    public void onClick(View view) {
        try {
            // makeJP bundles the static part with this listener, passed as both this and target,
            // and with the clicked view as the argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                homeLittleVideoFragment.unlikeDialog.dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
