/*
 * Base for OnRefresh listeners, with empty pull-distance, pull-start, prepare and stop callbacks,
 * so a subclass only has to implement onRefresh.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

public abstract class SimpleRefreshListener implements OnRefresh {
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPrepareRefresh() {

    }

    @Override
    public void onRefreshStop() {

    }
}
