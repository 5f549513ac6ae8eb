/*
 * Does nothing on a click except report it: each click builds an AspectJ join point for onClick
 * and passes it to ViewOnClickListenerAspectj. The static part of that join point is built once
 * when the class loads. Each click combines it with this listener and the clicked view, and any
 * throwable from the aspect is rethrown unchanged.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints from the static block; onClick relies on it being filled before
     * the first click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final DetailFragment detailFragment;

    static {
        DetailClickListener.initJoinPoints();
    }

    DetailClickListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    private static void initJoinPoints() {
        // Records a method-execution signature for an onClick taking one View and returning void,
        // under the declaring type name given here; every join point made in onClick shares this
        // static part.
        Factory factory = new Factory("DetailFragment.java", DetailClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.DetailFragment$24", "android.view.View", "v", "", "void"), 1777);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(DetailClickListener.onClickJoinPoint, this, this, view);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
        catch(Throwable throwable) {
            // rethrow never returns normally; the outer throw only lets the compiler see that
            // onClick ends on this path.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
