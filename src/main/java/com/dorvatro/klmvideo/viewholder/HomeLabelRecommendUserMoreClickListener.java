/*
 * Runs when the "more" control on a home recommended-user row is clicked. It calls
 * VideoView.releaseCurrent(true) and records a PGCLIST_BTN button-click event. It then asks
 * PageNavigator to open the page from the fragment currently on top of the stack.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.video.VideoView;

class HomeLabelRecommendUserMoreClickListener implements View.OnClickListener {

    final ClickableHolder holder;

    HomeLabelRecommendUserMoreClickListener(ClickableHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Playback is released first, before the event is tracked and the new page is opened.
        VideoView.releaseCurrent(true);
        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.PGCLIST_BTN);
        PageNavigator.openUfFragment(FragmentStackManager.getTopFragment());
    }
}
