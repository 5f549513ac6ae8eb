/*
 * Click listener for the feedback page's top bar: the back area closes the page and the edit text
 * submits the feedback. CommonUtils.isRepeatClick, keyed by this class's simple name, filters
 * repeated clicks first. Every click, filtered or not, is then reported to the SensorsData aspect
 * in a finally block.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                // A repeated click skips both actions but is still reported, because the report is
                // in finally.
                if (!CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
                    switch(view.getId()) {
                        case R.id.rl_top_bar_back:
                            this.fragment.handleBackPress();
                            break;
                        case R.id.top_tv_edit:
                            // This is the last case, so no break is needed; other view ids do
                            // nothing.
                            this.fragment.submitFeedback();
                    }
                }
            } finally {
                // Report the click to the SensorsData auto-track aspect
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Runs once from the static block, so the static part is ready before the first onClick builds
     * its per-call join point from it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackFragment.java", FeedbackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.FeedbackFragment$2", "android.view.View", "v", "", "void"), 98);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
