/*
 * Plays the owner's main comment as voice when its view is long-pressed, choosing the player by
 * the fragment at the top of the app's fragment stack, and reports each long-press to the Sensors
 * Analytics aspect.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentLongClickListener implements View.OnLongClickListener {

    /**
     * Static description of onLongClick, built once per class load; every long-press reuses it
     * when creating its join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    final CommentDetailView owner;

    CommentLongClickListener(CommentDetailView owner) {
        this.owner = owner;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentDetailView.java", CommentLongClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.widget.CommentDetailView$3", "android.view.View", "v", "", "boolean"), 195);
    }

    @Override
    public boolean onLongClick(View v) {
        // Joins this listener, its target and the pressed view for the analytics hook in the
        // finally block.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);

        try {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            // Both checks are independent ifs; a top fragment of neither type leaves the
            // long-press with no playback.
            if (fragment instanceof VerticalVideoFragment) {
                VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).startListening(-1, this.owner.mainComment, null, true);
            }

            if (fragment instanceof DetailFragment) {
                ((DetailFragment)fragment).playCommentVoice(this.owner.mainComment, null, true);
            }
        } finally {
            // In finally so the long-press is reported even when fragment lookup or playback
            // throws.
            ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(joinPoint);
        }

        // Returning true consumes the long-press, so Android does not also deliver a click to the
        // view.
        return true;
    }
}
