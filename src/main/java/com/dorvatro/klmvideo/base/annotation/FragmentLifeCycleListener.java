/*
 * Watches one fragment's lifecycle through LifeCycleBinder. Start and stop do nothing; destroy
 * unregisters the fragment from the shared swipe-back config.
 */
package com.dorvatro.klmvideo.base.annotation;

import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;

import me.foji.lifecyclebinder.OnLifeCycleChangedListener;

final class FragmentLifeCycleListener implements OnLifeCycleChangedListener {

    final BaseSlideFragment fragment;

    FragmentLifeCycleListener(BaseSlideFragment object) {
        this.fragment = object;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        SwipeBackHelper.unregister(fragment);
    }
}
