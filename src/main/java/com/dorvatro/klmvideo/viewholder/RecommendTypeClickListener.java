/*
 * Forwards a click to the holder's item click listener, passing the holder's tagView and current
 * layout position rather than the clicked view. The call is wrapped in an AspectJ join point built
 * from a static part created once at class load. The analytics advice runs in a finally block, so
 * it fires even when no listener is set or the listener throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecommendTypeClickListener implements View.OnClickListener {
    final AttentionTypeViewHolder holder;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    RecommendTypeClickListener(AttentionTypeViewHolder attentionTypeViewHolder) {
        this.holder = attentionTypeViewHolder;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                // The layout position is read at click time, so it reflects moves made since
                // binding.
                if (this.holder.itemClickListener != null) {
                    this.holder.itemClickListener.onItemClick(this.holder.tagView, this.holder.getLayoutPosition());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows the aspect's checked exceptions unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable escape onClick unwrapped; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RecommendTypeViewHolder.java", RecommendTypeClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.RecommendTypeViewHolder$1", "android.view.View", "view", "", "void"), 37);
    }
}
