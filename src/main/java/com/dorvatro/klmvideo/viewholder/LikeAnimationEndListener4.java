/*
 * When MainActivity's like animation ends, switches the holder's like image to the selected praise
 * icon, so the icon changes only after the animation has finished.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class LikeAnimationEndListener4 implements MainActivity.OnLikeAnimationEndCallback {
    final NewsContentViewHolder holder;
     LikeAnimationEndListener4(NewsContentViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onLikeAnimationEnd() {
        holder.likeImage.setImageResource(R.drawable.attention_icon_praise_select);
    }
}
