package com.dorvatro.klmvideo.video;

class ScrollToPositionRunnable implements Runnable {

    final VerticalVideoControllerView controllerView;
    final int position;

    ScrollToPositionRunnable(VerticalVideoControllerView controllerView, int position) {
        this.controllerView = controllerView;
        this.position = position;
    }

    @Override
    public void run() {
        // Uses the position captured at construction, not whatever is current when this runs.
        controllerView.playAudioComment(position);
    }
}
