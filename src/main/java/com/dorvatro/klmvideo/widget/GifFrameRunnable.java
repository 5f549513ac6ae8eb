/*
 * Drives a GIF span's animation. Each run advances the drawable one frame and reposts itself after
 * that frame's duration, so the loop never stops by itself.
 */
package com.dorvatro.klmvideo.widget;

import android.os.Handler;

class GifFrameRunnable implements Runnable {
    final AnimatedGifSpan animatedGifSpan;
    final Handler frameHandler;
    GifFrameRunnable(AnimatedGifSpan animatedGifSpan, Handler frameHandler) {
        this.animatedGifSpan = animatedGifSpan;
        this.frameHandler = frameHandler;
    }

    @Override
    public void run() {
        ((AnimatedGifDrawable) animatedGifSpan.mDrawable).nextFrame();
        // The duration is read after nextFrame, so the delay is the new frame's display time.
        frameHandler.postDelayed(this, ((AnimatedGifDrawable) animatedGifSpan.mDrawable).getFrameDuration());
    }
}
