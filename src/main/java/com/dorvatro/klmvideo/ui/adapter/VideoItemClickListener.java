/*
 * Handles a tap on a whole video card in the topic detail list. When the top fragment is a
 * TopicDetailFragment and its current video position equals this card's, it reports the click,
 * runs the fragment's animateTrafficLayout and opens the detail page with the video id under
 * "vid".
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

class VideoItemClickListener implements View.OnClickListener {
    final TopicDetailVideoAdapter adapter;
    final int position;
    final Video video;

    VideoItemClickListener(TopicDetailVideoAdapter adapter, int position, Video video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof TopicDetailFragment) {
            int curPosition = ((TopicDetailFragment) topFragment).getCurrentVideoPos();
            // only the currently focused item opens the detail page
            if (position == curPosition) {
                // The Intent carries only the "vid" extra and is passed with the fragment to
                // PageNavigator.openDetailFromIntent.
                Intent intent = new Intent();
                intent.putExtra("vid", video.videoId);
                // The click is reported before any navigation, with the event index and page
                // number turned into strings.
                AnalyticsReporter.reportClick(video.sid, video.videoId,
                        String.valueOf(video.eventIndex), String.valueOf(video.eventPageNo));
                ((TopicDetailFragment) topFragment).animateTrafficLayout();
                PageNavigator.openDetailFromIntent(intent, topFragment);
            }
        }
    }
}
