/*
 * Click handler for the continue-play button on an inline video in the attention list. It logs the
 * click as a continue-play button event, allows playback over mobile data, hides the button, shows
 * the hint view and starts inline playback of the video in the given content view. The body runs
 * inside an AspectJ join point, so the click-analytics aspect is called after every click, even
 * when the body throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContinuePlayClickListener7 implements View.OnClickListener {

    /**
     * Static join-point descriptor, built once by the static initializer and reused for every
     * click.
     */
    private static JoinPoint.StaticPart        ajc$tjp_0 = null;

    final AttentionFragment     attentionFragment;

    final Video                      video;

    final View                       continueButton;

    final View                       hintView;

    final View                       contentView;

    ContinuePlayClickListener7(AttentionFragment fragment, Video video, View continueButton, View hintView, View contentView) {
        this.attentionFragment = fragment;
        this.video = video;
        this.continueButton = continueButton;
        this.hintView = hintView;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                KlmEventManager.trackButtonClick(this.video.videoId, this.video.title, this.video.eventIndex, this.video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
                // The flag is set on the shared application instance rather than on this video, so
                // it is not limited to this one item.
                KLMApplication.getInstance().is4GCanPlay = true;
                this.continueButton.setVisibility(View.GONE);
                this.hintView.setVisibility(View.VISIBLE);
                this.attentionFragment.playInlineVideo(this.contentView, this.video);
            } finally {
                // This runs in finally so the click aspect still runs when playback or tracking
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged even though onClick declares no
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AttentionFragment.java", ContinuePlayClickListener7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.AttentionFragment$9", "android.view.View", "v", "", "void"), 548);
    }

    // Rethrows the given throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
