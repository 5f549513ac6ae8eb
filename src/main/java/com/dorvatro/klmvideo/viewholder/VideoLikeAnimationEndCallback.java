/*
 * Runs after the like animation ends to apply a like to the holder's video. It switches the like
 * icon to its selected image and raises the shown count by one. It then records a like-button
 * event, asks VideoManager to like the video on the server side, and gives the small-screen player
 * the updated video info. The count is changed locally first, without waiting for the like
 * request.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class VideoLikeAnimationEndCallback implements MainActivity.OnLikeAnimationEndCallback {
    final LabelFragmentAddVideoHolder labelFragmentAddVideoHolder;
    final View likeView;

    VideoLikeAnimationEndCallback(LabelFragmentAddVideoHolder labelFragmentAddVideoHolder, View likeView) {
        this.labelFragmentAddVideoHolder = labelFragmentAddVideoHolder;
        this.likeView = likeView;
    }

    @Override
    public void onLikeAnimationEnd() {
        labelFragmentAddVideoHolder.likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
        // The model's count is bumped in place before formatting. For example, ln 99 becomes 100,
        // which is then passed to formatCount for display.
        labelFragmentAddVideoHolder.video.ln = labelFragmentAddVideoHolder.video.ln + 1;
        labelFragmentAddVideoHolder.likeNumText.setText(CommonUtils.formatCount(String.valueOf(labelFragmentAddVideoHolder.video.ln)));
        labelFragmentAddVideoHolder.likeNumText.setTextColor(0xFFFF5A5F);
        KlmEventManager.trackVideoButtonClickWithExt(labelFragmentAddVideoHolder.video, KlmEventManager.buildTypeParams(false), KlmEventManager.ButtonType.LIKE_BTN);
        // The class name of the fragment on top of the stack is passed along as the like's origin.
        VideoManager.getInstance().likeVideo(likeView.getContext(), labelFragmentAddVideoHolder.video, null, FragmentStackManager.getInstance().peekTopFragment().getClass().getName());
        // The small-screen controller receives deepClone() of the video after its count was
        // incremented, so it shows the new like count.
        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity())
                .setVideoInfo(labelFragmentAddVideoHolder.video.deepClone());
    }
}
