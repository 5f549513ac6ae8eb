/*
 * Handles a tap on a group-member row. Repeated taps are dropped through
 * CommonUtils.isRepeatClick. Otherwise the view, the holder's root view and the position fixed
 * when this listener was made go to the holder's listener. The analytics aspect is told of every
 * tap in a finally block, whether or not it was forwarded.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GroupMemberClickListener implements View.OnClickListener{
   final GroupMemberViewHolder holder;
   /**
    * Captured when bindData ran, not read from the holder at click time.
    */
   final int position;
     GroupMemberClickListener(GroupMemberViewHolder holder,int position) {
        this.holder=holder;
        this.position=position;
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("GroupMemberViewHolder.java", GroupMemberClickListener.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.GroupMemberViewHolder$1", "android.view.View", "v", "", "void"),  56);
    }
    @Override
    public void onClick(View v) {
        JoinPoint  aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try {
            // The key is this class's simple name, which is the same for every instance, not
            // unique to each row.
            if (!CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                if (holder.listener != null) {
                    holder.listener.onRecyclerViewClick(v, holder.rootView, position);
                }
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( aoostatic);
        }
    }
}
