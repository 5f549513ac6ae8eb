/*
 * Detects the on-screen keyboard by watching global layout passes and comparing the window's
 * visible frame with the screen height. The nested listener is registered when the layout is
 * attached and removed when it is detached. On each pass it updates the showing flag and height,
 * then notifies an optional listener. Callers can poll isKeyboardShowing and getKeyboardHeight or
 * set a KeyboardLayoutListener to be pushed changes.
 */
package com.dorvatro.klmvideo.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isKeyboardShown, int keyboardHeight);
    }

    private KeyboardLayoutListener mListener;

    private boolean keyboardShowing = false;
    /**
     * Only written when a keyboard is detected, so after the keyboard hides this still holds the
     * last shown height.
     */
    private int keyboardHeight = 0;

    private final KeyboardStateListener mKeyboardStateListener = new KeyboardStateListener();

    private class KeyboardStateListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Zero means not yet measured; the first positive height is kept for every later layout
         * pass.
         */
        int cachedScreenHeight = 0;

        /**
         * Reads the screen height through a utility on newer API levels and from the default
         * display otherwise, then caches it so later layout passes skip the lookup.
         */
        private int getScreenHeight() {
            if (cachedScreenHeight > 0) {
                return cachedScreenHeight;
            }
            int screenHeight;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            } else {
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                screenHeight = windowManager.getDefaultDisplay().getHeight();
            }

            cachedScreenHeight = screenHeight;

            return screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect visibleFrame = new Rect();
            // The view's context must be an Activity, or this cast fails on the first layout pass.
            View activityView = ((Activity) getContext()).getWindow().getDecorView();
            activityView.getWindowVisibleDisplayFrame(visibleFrame);

            int screenHeight = getScreenHeight();

            // Example: a 1920 px screen whose visible frame ends at 1100 gives 820, above 1920 / 5
            // = 384, so the keyboard counts as shown with height 820.
            int heightDiff = screenHeight - visibleFrame.bottom;

            boolean keyboardShown = false;
            if (Math.abs(heightDiff) > screenHeight / 5) { // if more than 1/5 of the screen, its probably a keyboard...
                keyboardShown = true;
                keyboardHeight = heightDiff;
            }

            keyboardShowing = keyboardShown;
            if (null != mListener) {
                // The listener gets the raw difference on every layout pass, even when no keyboard
                // is shown and the value is small or zero.
                mListener.onKeyboardStateChanged(keyboardShown, heightDiff);
            }
        }
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach keeps the observer from holding this
        // listener after the view leaves the window.
        getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardStateListener);
        super.onDetachedFromWindow();
    }


    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardLayoutListener getKeyboardListener() {
        return mListener;
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }
}
