/*
 * Applies a like once the like animation finishes for a LabelFragmentVideoHolder row. It switches
 * the like button to its selected image and increments the video's like count in place. It shows
 * the new count in the like color and tracks a LIKE_BTN click. It then asks VideoManager to send
 * the like, tagged with the top fragment's class name, and passes a clone of the updated video to
 * the small-screen player controller.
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

class LikeAnimationEndListener3 implements MainActivity.OnLikeAnimationEndCallback {

    final LabelFragmentVideoHolder holder;
    final View likeView;

    LikeAnimationEndListener3(LabelFragmentVideoHolder holder, View likeView) {
        this.holder = holder;
        this.likeView = likeView;
    }

    @Override
    public void onLikeAnimationEnd() {
        holder.likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
        // The count is raised on the shared video object before likeVideo is called. With ln at
        // 99, the text is set from formatCount("100").
        holder.video.ln += 1;
        holder.likeNumText.setText(CommonUtils.formatCount(String.valueOf(holder.video.ln)));
        holder.likeNumText.setTextColor(0xFFFF5A5F);
        KlmEventManager.trackVideoButtonClickWithExt(holder.video,
                KlmEventManager.buildTypeParams(false),KlmEventManager.ButtonType.LIKE_BTN);
        // peekTopFragment must return a non-null fragment here, since getClass() is called on its
        // result directly.
        VideoManager.getInstance().likeVideo(likeView.getContext(), holder.video, null, FragmentStackManager.getInstance().peekTopFragment().getClass().getName());
        // The controller is given deepClone() of the video after the increment, not the holder's
        // own object.
        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity())
                .setVideoInfo(holder.video.deepClone());
    }
}
