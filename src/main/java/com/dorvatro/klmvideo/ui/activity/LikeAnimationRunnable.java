package com.dorvatro.klmvideo.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Runs when the like animation has played all its frames: puts back the button's own background
 * and image, clears the animation from the root view and tells the caller.
 */
class LikeAnimationRunnable implements Runnable {
    private final MainActivity activity;
    private final ImageView imageView;
    private final Drawable originBackground;
    private final Drawable originImage;
    private final View root;
    private final MainActivity.OnLikeAnimationEndCallback callback;

    LikeAnimationRunnable(MainActivity activity, ImageView imageView, Drawable originBackground, Drawable originImage,
                          View root, MainActivity.OnLikeAnimationEndCallback callback) {
        this.activity = activity;
        this.imageView = imageView;
        this.originBackground = originBackground;
        this.originImage = originImage;
        this.root = root;
        this.callback = callback;
    }

    @Override
    public void run() {
        imageView.setBackground(originBackground);
        imageView.setImageDrawable(originImage);
        if (root != null) {
            root.setBackground(null);
        }
        if (callback != null) {
            callback.onLikeAnimationEnd();
        }
    }
}
