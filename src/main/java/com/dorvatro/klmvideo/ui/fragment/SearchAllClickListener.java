/*
 * Click listener whose onClick only builds an AspectJ join point and hands it to the analytics
 * click aspect; no other click handling happens here. The join point records this listener as both
 * this and target, along with the clicked view. The static descriptor that onClick needs is
 * prepared in the static initializer, and any throwable from the aspect is passed on through
 * rethrow.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchAllClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final  SearchAllFragment searchFragment;

    static {
        // Runs once when the class loads, before any onClick can read ajc$tjp_0.
        ajc$preClinit();
    }

    SearchAllClickListener(SearchAllFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Prepares the join point used by the analytics aspect around onClick.
    private static  void ajc$preClinit() {
        Factory factory = new Factory("SearchAllFragment.java", com.dorvatro.klmvideo.ui.fragment.SearchAllClickListener.class);
        // The recorded signature names SearchAllFragment$9 as the declaring type and View v as its
        // only parameter.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.SearchAllFragment$9", "android.view.View", "v", "", "void"), 476);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, with
        // no wrapping.
        throw (T) thrown;
    }
}
