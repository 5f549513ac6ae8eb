/*
 * Handles clicks on the report button of an ad-link row. When the owning HomeLabelAdLinkViewHolder
 * has a recycler click listener, it tags the clicked view with the holder's current AdLink and
 * forwards the click with the row's root view and layout position. Each click is wrapped in an
 * analytics join point, which is passed to ViewOnClickListenerAspectj after the handler finishes,
 * whether or not the handler throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdLinkInformClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeLabelAdLinkViewHolder viewHolder;

    AdLinkInformClickListener(HomeLabelAdLinkViewHolder homeLabelAdLinkViewHolder) {
        this.viewHolder = homeLabelAdLinkViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HomeLabelAdLinkViewHolder.java", AdLinkInformClickListener.class);
        // Built once when the class loads; each click reuses this static descriptor and only
        // creates a fresh per-call join point from it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelAdLinkViewHolder$4", "android.view.View", "v", "", "void"), 151);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                if (viewHolder.recyclerClickListener != null) {
                    // The tag is set before the callback so the receiver can read the AdLink from
                    // the view; with no listener the tag is left as it was.
                    view.setTag(viewHolder.adLink);
                    viewHolder.recyclerClickListener.onRecyclerViewClick(view,viewHolder.rootView,viewHolder.getLayoutPosition());
                }
            } finally{
                // Sits in finally so the analytics hook sees every click, including one whose
                // callback throws.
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
