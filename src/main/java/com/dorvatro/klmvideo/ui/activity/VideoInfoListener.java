/*
 * Clears the ad video view's background once the first video frame is rendered, so the view's
 * earlier background covers it until real frames appear.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

    final VideoPreparedListener preparedListener;

    VideoInfoListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            preparedListener.activity.adVideoView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returns true for every info event, marking each one as handled.
        return true;
    }
}
