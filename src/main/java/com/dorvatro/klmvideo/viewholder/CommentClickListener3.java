/*
 * Forwards a tap on a comment row to the holder's click listener and then reports the tap to the
 * analytics aspect. The static join-point part is built once, when the class loads. Each onClick
 * builds a per-call join point from it and passes it on in a finally block, so the report still
 * runs if the listener throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentClickListener3 implements View.OnClickListener{
    final CommentDetailHolder holder;
     CommentClickListener3(CommentDetailHolder holder) {
        this.holder=holder;
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("CommentDetailHolder.java",CommentClickListener3.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.CommentDetailHolder$1", "android.view.View", "v", "", "void"), 143);
    }
    @Override
    public void onClick(View v) {
        JoinPoint aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try{
            if (holder.clickListener != null) {
                // Tags the clicked view with the holder's data so the receiving listener can read
                // it back from v.
                v.setTag(holder.mData);
                // The layout position is read at click time, so it reflects where the row is now.
                holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( aoostatic);
        }
    }
}
