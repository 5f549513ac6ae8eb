/*
 * Handles a tap on the title area of a HotTopicLargeViewHolder. It first records a title-area
 * button click for the topic through KlmEventManager, then calls performClick on the holder's root
 * view, so the title tap goes through the root view's own click handling. The click is also
 * reported to the Sensors Data aspect through a join point built once per class. That report runs
 * in a finally block after both steps.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotTopicTitleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HotTopicLargeViewHolder holder;
    /**
     * Supplies the id and title logged for the click.
     */
    final Topic topic;

    static {
        initJoinPoints();
    }

    HotTopicTitleClickListener(HotTopicLargeViewHolder holder, Topic topic) {
        this.holder = holder;
        this.topic = topic;
    }

    // Static join point reported to the Sensors Data click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("HotTopicLargeViewHolder.java", HotTopicTitleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotTopicLargeViewHolder$1",
                "android.view.View", "v", "", "void"), 62);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                // Logged before performClick, so the event is recorded even if the root view's
                // handler throws.
                KlmEventManager.trackButtonClick(topic.topicId, topic.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
                // performClick invokes the root view's registered OnClickListener, if one is set,
                // so a title tap behaves like a tap on the whole item.
                holder.rootView.performClick();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // Throwables from tracking, the root click or the aspect are rethrown with their
            // original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
