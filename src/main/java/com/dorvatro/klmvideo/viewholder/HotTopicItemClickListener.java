/*
 * Opens a topic page when a topic row is clicked. It passes the topic's id and the fragment
 * currently on top of FragmentStackManager's stack to PageNavigator.openTopicByName. The topic is
 * captured when the listener is created, so a recycled row needs a new listener per bind to open
 * the right topic. The click is reported to the analytics aspect in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotTopicItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TopicViewHolder viewHolder;
    final Topic topic;

    HotTopicItemClickListener(TopicViewHolder topicViewHolder, Topic topic) {
        this.viewHolder = topicViewHolder;
        this.topic = topic;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HotTopicViewHolder.java", HotTopicItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotTopicViewHolder$2", "android.view.View", "v", "", "void"), 71);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // The top fragment is read at click time, not bind time, so navigation starts from
                // whichever fragment is showing when the user taps.
                PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(), topic.topicId);
            } finally {
                // Runs even if navigation throws, so every click is reported before any error is
                // rethrown.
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
