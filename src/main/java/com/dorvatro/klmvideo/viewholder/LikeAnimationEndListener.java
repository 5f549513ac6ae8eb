/*
 * When the like-animation callback fires, switches the NewsShareViewHolder's like image to the
 * selected praise drawable, showing the liked state.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class LikeAnimationEndListener implements MainActivity.OnLikeAnimationEndCallback {
    final NewsShareViewHolder holder;

    LikeAnimationEndListener(NewsShareViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLikeAnimationEnd() {
        holder.likeImage.setImageResource(R.drawable.attention_icon_praise_select);
    }
}
