/*
 * Fills the row that shows a video's play, like and comment counts. Each count string goes through
 * CommonUtils.formatCount before display.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.DetailCommentNumberModel;

public class DetailCommentNumberViewHolder extends BaseViewHolder<DetailCommentNumberModel> {

    private TextView playTimesText;
    private TextView likeCountText;
    private TextView commentCountText;

    public DetailCommentNumberViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        playTimesText = (TextView) findViewById(R.id.detail_fragment_item_number_play_times_text);
        likeCountText = (TextView) findViewById(R.id.detail_fragment_item_like_count);
        commentCountText = (TextView) findViewById(R.id.detail_fragment_item_comment_count_text);
    }

    @Override
    public void bindData(DetailCommentNumberModel data, int position) {

        // A zero play count is shown as 1. The model itself is changed, so later binds of the same
        // object also see "1".
        if ("0".equals(data.playTimes)) {
            data.playTimes = "1";
        }
        // Only the play count gets a suffix; the like and comment counts are shown as formatted
        // numbers alone.
        playTimesText.setText(CommonUtils.formatCount(data.playTimes) + "次播放");
        likeCountText.setText(CommonUtils.formatCount(data.likeCount));
        commentCountText.setText(CommonUtils.formatCount(data.commentCount));
    }
}
