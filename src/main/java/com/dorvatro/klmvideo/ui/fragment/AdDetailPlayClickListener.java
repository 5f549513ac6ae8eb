/*
 * Handles a tap on the ad detail page's play overlay. It starts the bound video through the owning
 * fragment, sets the application-wide is4GCanPlay flag and hides the overlay view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.Video;

class AdDetailPlayClickListener implements View.OnClickListener {

    final View adPlayView;
    final AdDetailFragment owner;
    final Video video;

    AdDetailPlayClickListener(AdDetailFragment owner, Video video, View view) {
        this.owner = owner;
        this.video = video;
        adPlayView = view;
    }

    @Override
    public void onClick(View view) {
        owner.playVideo(video);

        // The flag lives on the application singleton, so it outlasts this fragment and is shared
        // with other screens.
        KLMApplication.getInstance().is4GCanPlay = true;
        adPlayView.setVisibility(View.GONE);
    }


}
