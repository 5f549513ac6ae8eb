/*
 * Undoes LoadingStartTask: it stops the background AnimationDrawable when the view uses one, and
 * otherwise clears the view animation that LoadingStartTask started.
 */
package com.dorvatro.klmvideo.widget;

/**
 * Stops the Loading view's spin started by LoadingStartTask.
 */
class LoadingStopTask implements Runnable {
    final Loading loading;

    LoadingStopTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        if (loading.isAnimationDrawable) {
            ((android.graphics.drawable.AnimationDrawable) loading.getBackground()).stop();
        } else {
            loading.clearAnimation();
        }
    }
}
