/*
 * Refreshes the like state of the item that HomeLabelFragment is playing, using the given Video.
 * It tags two views of that item with the video, then sets the like icon, the count color and the
 * formatted count from video.isLike and video.ln.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.viewholder.LabelFragmentVideoHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.Video;

class UpdateLikeRunnable implements Runnable {
  final HomeLabelFragment homeLabelFragment;
  final Video video;

  UpdateLikeRunnable(final HomeLabelFragment homeLabelFragment, final Video video) {
    this.homeLabelFragment = homeLabelFragment;
    this.video = video;
  }

  @Override
  public void run() {
    RecyclerView.ViewHolder holder = this.homeLabelFragment.mRecyclerView.findViewHolderForAdapterPosition(this.homeLabelFragment.playingIndex);
    // Only LabelFragmentVideoHolder items are updated; any other holder type, or null when the
    // item is not laid out, is skipped.
    if (holder instanceof LabelFragmentVideoHolder) {
      View itemView = holder.itemView;
      if (itemView != null) {
        // Tagging both views with this Video means any later code that reads these tags gets this
        // object.
        itemView.findViewById(R.id.label_item_video_blank_view).setTag(video);
        holder.itemView.findViewById(R.id.label_item_video_favorite_layout).setTag(video);
        ImageView mLikeBtn = (ImageView) holder.itemView.findViewById(R.id.label_item_video_like_btn);
        TextView mLikeNumText = (TextView) holder.itemView.findViewById(R.id.label_item_video_like_num_text);
        if (video.isLike) {
          // A liked video uses a fixed ARGB color int, and an unliked one uses the light_grey
          // resource read through the fragment's activity.
          mLikeNumText.setTextColor(-42401);
          mLikeBtn.setImageResource(R.drawable.attention_icon_praise_select);
        } else {
          mLikeNumText.setTextColor(this.homeLabelFragment.activity.getResources().getColor(R.color.light_grey));
          mLikeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
        }

        // ln is converted to a string before it is passed to formatCount.
        mLikeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
      }
    }
  }

}
