package com.dorvatro.klmvideo.widget;

/**
 * Starts the Loading view's spin: its background animation when it is an AnimationDrawable, else
 * the rotation.
 */
class LoadingStartTask implements Runnable {
    final Loading loading;

    LoadingStartTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        if (loading.isAnimationDrawable) {
            ((android.graphics.drawable.AnimationDrawable) loading.getBackground()).start();
        } else if (loading.rotateAnimation != null) {
            loading.startAnimation(loading.rotateAnimation);
        }
    }
}
