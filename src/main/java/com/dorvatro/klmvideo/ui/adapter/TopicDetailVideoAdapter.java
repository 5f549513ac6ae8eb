/*
 * Binds a list of Video items into full-width 16:9 cards for the topic detail screen, each showing
 * a 1-based position over a total count, a cover image and a title. setData replaces the list and
 * total without notifying the RecyclerView, so the caller has to request a refresh itself. Each
 * bind attaches two listeners built with the card's position: a tap on the card goes to
 * VideoItemClickListener and a tap on the preview area goes to PlayClickListener. Both act only
 * when that position matches the top TopicDetailFragment's current video.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailVideoAdapter extends RecyclerView.Adapter<TopicDetailVideoAdapter.VideoViewHolder>{
    private List<Video> mData = new ArrayList<>();
    /**
     * Total shown after the slash; it is set separately from mData, whose size alone decides how
     * many cards exist.
     */
    private int mCount;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView positionText;
        TextView countText;
        KLMImageView previewImage;
        TextView titleText;
        View previewLayout;
        View container;

        VideoViewHolder(View itemView) {
            super(itemView);
            positionText = (TextView) itemView.findViewById(R.id.topic_detail_video_item_position_text);
            countText = (TextView) itemView.findViewById(R.id.topic_detail_video_item_count_text);
            previewImage = (KLMImageView) itemView.findViewById(R.id.list_item_preview_img);
            titleText = (TextView) itemView.findViewById(R.id.topic_detail_video_title_text);
            previewLayout = itemView.findViewById(R.id.list_item_preview_layout);
            container = itemView.findViewById(R.id.topic_detail_video_container);
        }

    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int pos) {
        // The holder's layout position, not pos, indexes mData and is baked into both listeners,
        // so it must stay within mData's range.
        int curPos = holder.getLayoutPosition();
        Video video = mData.get(curPos);
        holder.itemView.setTag(video);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Screen width minus 12 on each side. If SizeUtils.dp2px(12) is 36 on a 1080-wide screen, the
        // width is 1008.
        lp.width = KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2;
        holder.itemView.setLayoutParams(lp);

        ViewGroup.LayoutParams itemLayoutParams = holder.previewImage.getLayoutParams();
        itemLayoutParams.width = KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2;
        // Height keeps a 16:9 ratio with integer division: a 1008-wide card gets 1008 * 9 / 16 =
        // 567.
        itemLayoutParams.height = itemLayoutParams.width * 9 / 16;
        holder.previewImage.setLayoutParams(itemLayoutParams);
        // One LayoutParams object is handed to the image, the preview layout and the container, so
        // all three take the same width and height.
        holder.previewLayout.setLayoutParams(itemLayoutParams);
        holder.container.setLayoutParams(itemLayoutParams);

        holder.countText.setText("/" + mCount);
        holder.positionText.setText(String.valueOf(curPos + 1));
        holder.previewImage.setImageURI(video.cover);
        holder.titleText.setText(video.title);

        holder.itemView.setOnClickListener(new VideoItemClickListener(this, curPos, video));
        holder.previewLayout.setOnClickListener(new PlayClickListener(this, curPos));
    }

    public void setData(List<Video> data, int count) {
        mData = data ;
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.topic_detail_video_item_layout, parent, false);
        return new VideoViewHolder(view);
    }
}
