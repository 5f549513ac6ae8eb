/*
 * Forwards a tap on a view of a HomeLabelAdLinkViewHolder to the holder's recycler click listener.
 * Before that, it stores the holder's ad link on the tapped view's tag, so the receiver can get
 * the link from the view. The click is reported to Sensors Data through a join point built once
 * per class, and that report runs in a finally block after forwarding.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeLabelAdClickListenerOne implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeLabelAdLinkViewHolder holder;

    static {
        initJoinPoints();
    }

    HomeLabelAdClickListenerOne(HomeLabelAdLinkViewHolder holder) {
        this.holder = holder;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeLabelAdLinkViewHolder.java", HomeLabelAdClickListenerOne.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelAdLinkViewHolder$1",
                "android.view.View", "v", "", "void"), 104);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // The tag is written before the null check, so the view carries the ad link even
                // when no listener is registered.
                v.setTag( holder.adLink);
                if (holder.recyclerClickListener != null) {
                    // getLayoutPosition gives the position in the current layout, which can differ
                    // from the adapter position while adapter updates are pending.
                    holder.recyclerClickListener.onRecyclerViewClick(v,holder.rootView, holder.getLayoutPosition());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // Exceptions from the listener or the aspect come out with their original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
