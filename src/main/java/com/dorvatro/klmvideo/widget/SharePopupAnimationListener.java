/*
 * Closes the share popup when its animation ends and then calls the popup's dismiss callback if
 * one is set; start and repeat events are ignored.
 */
package com.dorvatro.klmvideo.widget;

import android.view.animation.Animation;

class SharePopupAnimationListener implements Animation.AnimationListener {
    final SharePopupWindow popupWindow;

    SharePopupAnimationListener(SharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The window is dismissed before onDismiss, so the callback runs with the popup already
        // closed.
        popupWindow.dismiss();
        if (popupWindow.mCallBack != null) {
            popupWindow.mCallBack.onDismiss();
        }
    }
}
