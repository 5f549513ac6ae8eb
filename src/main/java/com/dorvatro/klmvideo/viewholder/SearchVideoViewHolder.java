/*
 * Binds a Video to a result row showing cover, formatted duration, title, uploader name and play
 * count. When the search highlight has them, the highlighted HTML title and nickname are used
 * instead. Row clicks go to the click listener and long clicks to the long-click listener, while
 * the delete button reports the position to the delete listener and then calls reportWatch with
 * the bound video. All three listeners are optional, and the one-argument constructor leaves them
 * null.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;

public class SearchVideoViewHolder extends BaseViewHolder<Video> implements View.OnClickListener, View.OnLongClickListener {
    private View recordListLayout;
    private KLMImageView coverImage;
    private TextView timeText;
    private TextView titleText;
    private TextView reportText;
    private TextView numberText;
    private Button deleteButton;
    /**
     * Kept because deleteItem needs the video after binding; it stays unchanged when bindData
     * receives null.
     */
    private Video video;
    private OnRecyclerViewItemDeleteListener deleteListener;
    private OnRecyclerViewClickListener clickListener;
    private OnRecyclerViewItemLongClickListener longClickListener;

    public SearchVideoViewHolder(View itemView) {
        super(itemView);
    }

    public SearchVideoViewHolder(View itemView, OnRecyclerViewItemDeleteListener deleteListener, OnRecyclerViewClickListener clickListener, OnRecyclerViewItemLongClickListener longClickListener) {
        this(itemView);
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    private void deleteItem() {
        if (null != deleteListener) {
            deleteListener.onItemDelete(getLayoutPosition());
        }
        // Runs even when no delete listener is set.
        VideoManager.getInstance().reportWatch(video);

    }

    @Override
    public void initView() {
        recordListLayout = findViewById(R.id.rl_record_list);
        coverImage = (KLMImageView) findViewById(R.id.iv_record_video);
        timeText = (TextView) findViewById(R.id.tv_record_time);
        titleText = (TextView) findViewById(R.id.tv_video_name);
        reportText = (TextView) findViewById(R.id.tv_video_report);
        numberText = (TextView) findViewById(R.id.tv_video_number);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        // Listeners are attached once rather than per bind, because click handlers read the video
        // field and getLayoutPosition at click time.
        recordListLayout.setOnClickListener(this);
        recordListLayout.setOnLongClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void bindData(Video video, int position) {
        // A null video leaves every view showing what the recycled holder last bound.
        if (video == null) {
            return;
        }
        this.video = video;
        // The root view's tag is the Video, so listeners that receive rootView can read it.
        rootView.setTag(this.video);
        coverImage.setImageURI(CommonUtils.uriParse(this.video.cover));
        timeText.setText(CommonUtils.formatSeconds(video.duration));
        // One spanner instance serves both the title and the nickname conversion.
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // Highlight strings hold HTML markup that HtmlSpanner turns into styled text; a missing
        // highlight or an empty hlTitle falls back to the plain title.
        if (video.highlight != null && !TextUtils.isEmpty(video.highlight.hlTitle)) {
            titleText.setText(htmlSpanner.fromHtml(video.highlight.hlTitle));
        } else {
            titleText.setText(video.title);
        }
        if (video.highlight != null && !TextUtils.isEmpty(video.highlight.hlNickName)) {
            reportText.setText(htmlSpanner.fromHtml(video.highlight.hlNickName));
        } else {
            // With no user name the text is cleared, and a minimum width of 160 pixels is
            // applied.
            if (TextUtils.isEmpty(video.getUserName())) {
                reportText.setText("");
                reportText.setMinimumWidth(160);
            } else {
                reportText.setText(video.getUserName());
            }
        }
        // A play count of 0 is shown as 1, so pn 0 passes "1" to formatCount and pn 25 passes
        // "25".
        String playCount = CommonUtils.formatCount(String.valueOf(video.pn == 0 ? 1 : video.pn));
        video.getUserName();
        numberText.setText("   " + playCount + "次播放");
    }

    @Override
    public void onClick(View v) {
        // Only the delete button and the row layout have cases here, and clicks from any other id
        // do nothing.
        switch (v.getId()) {
            case R.id.btn_delete:
                deleteItem();
                break;
            case R.id.rl_record_list:
                if (null != clickListener) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.rl_record_list) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getLayoutPosition());
            }
        }
        // Returning true consumes the long press even without a listener, so no ordinary click
        // follows it.
        return true;
    }
}
