/*
 * Opens the detail page of the tapped video after stopping whatever video is playing.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoView;

class DiscoverySubHotClickListener implements View.OnClickListener {
    final SubHotVideoHolder subHotVideoHolder;
    final Video video;

    DiscoverySubHotClickListener(SubHotVideoHolder subHotVideoHolder, Video video) {
        this.subHotVideoHolder = subHotVideoHolder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // The key is the simple class name, so every instance of this listener shares one 1000 ms
        // throttle window and a rapid second tap does nothing.
        if (CommonUtils.isThrottled(this.getClass().getSimpleName(), 1000L)) {
            return;
        }
        // Releases the current player before the detail page opens.
        VideoView.releaseCurrent(false);
        Intent intent = new Intent();
        intent.putExtra("vid", video.videoId);
        // The intent carries only the video id under "vid"; the top fragment of the stack is the
        // origin of the navigation.
        PageNavigator.openDetailFromIntent(intent, FragmentStackManager.getTopFragment());
        video.pn++;
    }
}
