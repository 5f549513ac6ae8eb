/*
 * Shows a list of video cards for a topic, each with a cover image and a like count, and
 * highlights one card with a border. setData swaps the list without notifying, while
 * updateBoderDrawable records the bordered position and rebinds every card. Each bind sets margins
 * by position, picks the border background, loads the cover from a local file or a URL, and
 * attaches a TopicCommentClickListener holding the card's video, position and holder.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.List;

public class TopicVideoCommentAdapter extends RecyclerView.Adapter{
    private List<Video> mData = new ArrayList<>();
    // The card that carries the border; -1 for none.
    private int borderPosition = -1;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        int cur = holder.getLayoutPosition();

        // The cast needs the parent to supply MarginLayoutParams. The first card gets 12 on the
        // left, the last 12 on the right, and the others 5 on the left, so cards sit 5 apart with
        // 12 at both ends; a lone card takes the first branch and gets no right margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        if(cur == 0){
            params.leftMargin = SizeUtils.dp2px(12);
            params.rightMargin = SizeUtils.dp2px(0);
        }else if(cur == mData.size() -1){
            params.leftMargin = SizeUtils.dp2px(5);
            params.rightMargin = SizeUtils.dp2px(12);
        }else{
            params.leftMargin = SizeUtils.dp2px(5);
            params.rightMargin = SizeUtils.dp2px(0);
        }
        holder.itemView.setLayoutParams(params);
        // Resource 0 clears the background, so a card that loses the border drops it when rebound.
        holder.commentLayout.setBackgroundResource(cur == borderPosition ? R.drawable.boder_bg_strock_ff5a5f : 0);

        Video video = mData.get(cur);
        // A null entry changes no text, image or listener, so a recycled holder keeps what it
        // showed before.
        if (video != null) {
            int goodCount = video.ln;
            // Zero or negative counts show "0"; positive ones go through CommonUtils.formatCount
            // as a string.
            if (goodCount > 0){
                holder.zanText.setText(CommonUtils.formatCount(String.valueOf(goodCount)));
            } else {
                holder.zanText.setText("0");
            }

            if (video.isLocalTopicVideoComment){
                holder.previewImage.setImageURI(Uri.parse("file://" + video.cover));
            } else if(!TextUtils.isEmpty(video.cover)){
                holder.previewImage.setImageURI(video.cover);
            } else {
                holder.previewImage.setImageURI((Uri) null);
            }
            holder.itemView.setOnClickListener(new TopicCommentClickListener(this, video, cur, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.topic_detail_video_comment_item_layout, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        holder.zanText = (TextView) view.findViewById(R.id.topic_detail_video_comment_zan_text);
        holder.zanImage = (ImageView) view.findViewById(R.id.topic_detail_video_comment_zan_img);
        holder.commentLayout = (LinearLayout) view.findViewById(R.id.topic_detail_video_comment_layout);
        holder.previewImage = (KLMImageView) view.findViewById(R.id.topic_detail_video_comment_preview_img);
        return holder;
    }

    public void setData(List<Video> data) {
        mData = data;
    }

    /**
     * Moves the border to the card at position; the cards are bound again to show it.
     */
    public void updateBoderDrawable(int position) {
        borderPosition = position;
        notifyDataSetChanged();
    }

    public class CommentViewHolder  extends RecyclerView.ViewHolder {
        public LinearLayout commentLayout;
        public TextView zanText;
        public ImageView zanImage;
        public KLMImageView previewImage;

        public  CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
