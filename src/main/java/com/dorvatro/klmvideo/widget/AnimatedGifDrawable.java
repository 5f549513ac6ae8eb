/*
 * Decodes a GIF stream with GifDecoder into the frames of an AnimationDrawable, each scaled to a
 * fixed width, and lets the caller step through them by hand: getFrameDuration gives the current
 * frame's delay, nextFrame advances the index and notifies the listener, and getDrawable returns
 * the frame to draw.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;

import java.io.InputStream;

public class AnimatedGifDrawable extends AnimationDrawable {

    private UpdateListener mListener;
    private int currentFrameIndex = 0;

    public interface UpdateListener {
        void update();
    }

    public AnimatedGifDrawable(InputStream is, UpdateListener listener) {
        this.mListener = listener;

        GifDecoder gifDecoder = new GifDecoder();
        // The read status is only logged; frames are added for whatever getFrameCount reports.
        int code = gifDecoder.read(is);
        Logger.debug("byron", "gif decoder code = " + code);
        Logger.debug("byron", "decoder.getFrameCount() = " + gifDecoder.getFrameCount());
        for (int index = 0; index < gifDecoder.getFrameCount(); index++) {
            Bitmap b = gifDecoder.getFrame(index);
            BitmapDrawable drawable = new BitmapDrawable(b);

            // Frames are scaled to the screen width minus twice SizeUtils.dp2px(12), keeping each
            // frame's aspect ratio.
            int targetWidth = KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2;
            // Height keeps the frame's aspect ratio and the bounds are shifted up by a sixth of
            // it: a 400x300 frame at targetWidth 1008 gets height 756, top -126 and bottom 630.
            int targetHeight = b.getHeight() * targetWidth / b.getWidth();
            int top = - targetHeight / 6;
            int bottom = targetHeight - targetHeight / 6;
            drawable.setBounds(0, top, targetWidth, bottom);

            addFrame(drawable, gifDecoder.getDelay(index));

            //第一帧的时候设置该Drawable的大小, AnimationDrawable是没有大小的, 而Drawable是有大小的,
            if (index == 0) {
                setBounds(0, top, targetWidth, bottom);
            }
        }
    }

    public void nextFrame() {
        int numberOfFrames = getNumberOfFrames();
        if (numberOfFrames == 0) {
            return;
        }

        // Wraps to 0 after the last frame; with zero frames the method returns above without
        // notifying.
        this.currentFrameIndex = (currentFrameIndex + 1) % numberOfFrames;
        if (mListener != null) {
            mListener.update();
        }
    }

    public Drawable getDrawable() {
        return getFrame(currentFrameIndex);
    }

    public int getFrameDuration() {
        return getDuration(currentFrameIndex);
    }
}
