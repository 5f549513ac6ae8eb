/*
 * Forwards a tap on a HomeLabelAdLinkViewHolder view to the holder's recycler click listener,
 * after storing the holder's ad link on the view's tag. It behaves the same as the One and Two
 * variants; only its join point descriptor differs, which lets the analytics aspect tell the views
 * apart. The Sensors Data report runs in a finally block, so it happens after the forwarding step
 * even if that step throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeLabelAdClickListenerThree implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeLabelAdLinkViewHolder holder;

    static {
        initJoinPoints();
    }

    HomeLabelAdClickListenerThree(HomeLabelAdLinkViewHolder holder) {
        this.holder = holder;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeLabelAdLinkViewHolder.java", HomeLabelAdClickListenerThree.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelAdLinkViewHolder$3",
                "android.view.View", "v", "", "void"), 133);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // Set unconditionally, so the tag is updated even when no recycler listener is
                // registered.
                v.setTag( holder.adLink);
                if (holder.recyclerClickListener != null) {
                    // The receiver gets the tapped view, the holder's root view and the holder's
                    // layout position at the moment of the tap.
                    holder.recyclerClickListener.onRecyclerViewClick(v,holder.rootView, holder.getLayoutPosition());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // Throwables are rethrown without wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
