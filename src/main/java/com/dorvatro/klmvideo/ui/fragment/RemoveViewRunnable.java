/*
 * Posted task that removes the view animated by LikeAnimationListener from the fragment's root
 * layout.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RemoveViewRunnable implements Runnable {
    final LikeAnimationListener listener;

    RemoveViewRunnable(LikeAnimationListener likeAnimationListener) {
        listener = likeAnimationListener;
    }

    @Override
    public void run() {
        listener.fragment.rootView.removeView(listener.animatedView);
    }
}
