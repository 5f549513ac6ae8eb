/*
 * Handles a tap on a topic row's title. It first records a TITLE_AREA button event with the
 * topic's id and title, then simulates a click on the holder's root view, so a title tap does
 * whatever the row's own click listener does. The whole handler is wrapped in an analytics join
 * point, which is passed to ViewOnClickListenerAspectj in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotTopicTitleClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TopicViewHolder viewHolder;
    final Topic topic;

    HotTopicTitleClickListener2(TopicViewHolder topicViewHolder, Topic topic) {
        this.viewHolder = topicViewHolder;
        this.topic = topic;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HotTopicViewHolder.java", HotTopicTitleClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotTopicViewHolder$1", "android.view.View", "v", "", "void"), 64);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Index and page number are sent as 0 and the fifth argument as null, so this
                // event carries only the topic id, title and button type.
                KlmEventManager.trackButtonClick(topic.topicId, topic.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
                // performClick runs the root view's current click listener, so the event above is
                // logged before any navigation that listener starts.
                viewHolder.rootView.performClick();
            } finally {
                // Reported even if tracking or the simulated click throws.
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
