/*
 * Handles a tap on a live-list item. It opens the live's jumpUrl as a web page, increments the
 * live's pn field and schedules a RefreshCountRunnable. It then forwards the click to the holder's
 * listener, and always reports the tap to the analytics click aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.LiveListResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer when the class loads, so each click only has to wrap it
     * in a new per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * The View holder.
     */
    final LiveItemViewHolder viewHolder;
    /**
     * The Live bean.
     */
    final LiveListResultBean.Live live;

    /**
     * Instantiates a new Live click listener.
     *
     * @param viewHolder the view holder
     * @param liveBean   the live bean
     */
    LiveClickListener(LiveItemViewHolder viewHolder, LiveListResultBean.Live liveBean) {
        this.viewHolder = viewHolder;
        this.live = liveBean;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DiscoverySubLiveViewHolder.java", LiveClickListener.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.DiscoverySubLiveViewHolder$1", "android.view.View", "v", "", "void"), 60);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        //交给神策点击统计切面
        try {
            // The throttle key is the class's simple name, shared by every instance, with a 1000
            // ms window. When throttled, nothing in this block runs, but the finally block still
            // reports the tap.
            if (!CommonUtils.isThrottled(getClass().getSimpleName(), 1000L)) {
                PageNavigator.openWebPageSimple(viewHolder.getActivity(), live.jumpUrl, FragmentStackManager.getInstance().peekTopFragment());
                live.pn++;
                // The runnable receives this listener and runs one second later on the cover
                // image's message queue.
                viewHolder.coverImage.postDelayed(new RefreshCountRunnable(this), 1000L);
                viewHolder.mListener.onRecyclerViewClick(v, viewHolder.rootView, viewHolder.getLayoutPosition());
            }
        } finally {
            // Placed in finally so the aspect hears of every tap, including throttled ones and
            // ones whose handling throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
