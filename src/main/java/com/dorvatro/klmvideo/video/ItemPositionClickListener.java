/*
 * Click handler that plays the audio comment of the tapped row, locating the clicked view itself
 * in the vertical controller's danmakuViews list.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.base.Logger;

class ItemPositionClickListener implements View.OnClickListener {

    final VerticalVideoControllerView controllerView;

    ItemPositionClickListener(VerticalVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void onClick(View v) {
        // A view that is missing from the list yields -1, which is still passed to
        // playAudioComment and logged.
        int position = controllerView.danmakuViews.indexOf(v);
        controllerView.playAudioComment(position);
        Logger.debug("byron", "position = " + position);
    }

}
