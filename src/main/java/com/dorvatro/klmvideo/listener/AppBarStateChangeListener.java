/*
 * Maps an AppBarLayout's vertical offset to EXPANDED, COLLAPSED or IDLE and calls the subclass's
 * onStateChanged only when the state differs from the last one seen.
 */
package com.dorvatro.klmvideo.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    /**
     * Starts as IDLE, so a first offset between the two ends fires no callback.
     */
    private State currentState = State.IDLE;

    /**
     * Example with a 300 px scroll range: offset 0 gives EXPANDED, -300 COLLAPSED, -120 IDLE.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State state;
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
        currentState = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
