/*
 * Handles clicks on a topic-video row. It tags the clicked view with the holder's topic and
 * forwards the view, the holder's root view and its current position to the holder's click
 * listener, if one is set. It reports the click to the tracking aspect in every case.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LabelTopicVideoClickListener implements View.OnClickListener {

    /**
     * Its fields are read when the click happens, not when this listener is built, so they reflect
     * the holder's latest state.
     */
    final LabelTopicVideoHolder holder;
    LabelTopicVideoClickListener(LabelTopicVideoHolder holder) {
        this.holder = holder;
    }

    static {
        ajc$preClinit();
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    // Static join point used by the click-tracking aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("LabelFragmentTopicVideoHolder.java", LabelTopicVideoClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.LabelFragmentTopicVideoHolder$1", "android.view.View", "v", "", "void"), 221);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // With no listener set, nothing is forwarded and no tag is set, but the finally
                // block still reports the click.
                if (holder.clickListener != null) {
                    v.setTag(holder.topic);
                    holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Same pattern as in the link holder: checked throwables pass through unwrapped, and
            // the return type lets this line use throw.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
