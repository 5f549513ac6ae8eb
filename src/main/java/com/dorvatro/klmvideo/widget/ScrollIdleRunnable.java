package com.dorvatro.klmvideo.widget;

class ScrollIdleRunnable implements Runnable {

    final VerticalViewPager owner;

    ScrollIdleRunnable(VerticalViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The state is set before populate so repopulation sees the new state.
        this.owner.setScrollState(0);
        this.owner.populate();
    }
}
