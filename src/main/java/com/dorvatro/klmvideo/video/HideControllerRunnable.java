/*
 * Wraps the full-screen controller's hide() as a Runnable so it can be handed to task runners.
 */
package com.dorvatro.klmvideo.video;

class HideControllerRunnable implements Runnable {
    private final VerticalScreenControllerView owner;

    HideControllerRunnable(VerticalScreenControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
