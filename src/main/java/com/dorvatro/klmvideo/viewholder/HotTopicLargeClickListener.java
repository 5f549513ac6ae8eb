/*
 * Opens the topic page for a large hot-topic row. HotTopicLargeViewHolder attaches it to the row
 * root on each bind, with the Topic it is showing. On click it passes the topic's id and the top
 * fragment from FragmentStackManager to PageNavigator.openTopicByName. The call is wrapped in an
 * analytics join point, which ViewOnClickListenerAspectj receives in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotTopicLargeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HotTopicLargeViewHolder viewHolder;
    final Topic topic;

    HotTopicLargeClickListener(HotTopicLargeViewHolder hotTopicLargeViewHolder, Topic topic) {
        this.viewHolder = hotTopicLargeViewHolder;
        this.topic = topic;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HotTopicLargeViewHolder.java", HotTopicLargeClickListener.class);
        // Created once when the class loads; each click reuses this descriptor for its per-call
        // JoinPoint.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotTopicLargeViewHolder$2", "android.view.View", "v", "", "void"), 69);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // The top fragment is looked up when the click happens, so the page opens from
                // whatever fragment is in front at that moment.
                PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(), topic.topicId);
            } finally{
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown as is after the finally block has
            // reported the click.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
