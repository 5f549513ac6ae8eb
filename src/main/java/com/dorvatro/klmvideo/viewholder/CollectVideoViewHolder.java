/*
 * Binds a collected-video row: the cover, duration, title, uploader name, formatted play count and
 * an edit-mode delete checkbox. The three listeners are fixed by the public constructor. The click
 * handlers registered in initView route row taps and long presses to them with the current layout
 * position. The delete button notifies the delete listener, then asks VideoManager to uncollect
 * the video held in the video field. That field is set only by bindData, so the delete path
 * depends on a bind having happened first.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

public class CollectVideoViewHolder extends BaseViewHolder<Video> implements View.OnClickListener, View.OnLongClickListener {


    private KLMImageView coverImage;
    private TextView timeText;
    private TextView titleText;
    private TextView reportText;
    private TextView numberText;
    private ImageViewCheckBox deleteCheckBox;
    private Video video;
    private OnRecyclerViewItemDeleteListener deleteListener;
    private OnRecyclerViewClickListener clickListener;
    private OnRecyclerViewItemLongClickListener longClickListener;

    /**
     * Private, so every holder is built through the public constructor with its listeners.
     */
    private CollectVideoViewHolder(View itemView) {
        super(itemView);
    }

    public CollectVideoViewHolder(View itemView, OnRecyclerViewItemDeleteListener onRecyclerViewDeleteListener, OnRecyclerViewClickListener onRecyclerViewClickListener,
                                  OnRecyclerViewItemLongClickListener onRecyclerViewLongClickListener) {
        this(itemView);
        this.deleteListener = onRecyclerViewDeleteListener;
        this.clickListener = onRecyclerViewClickListener;
        this.longClickListener = onRecyclerViewLongClickListener;
    }

    /**
     * The delete listener gets the layout position before the uncollect request is sent. The
     * request passes the main activity, a null callback and MyCollectFragment's class name.
     */
    private void deleteVideo() {
        if (deleteListener != null) {
            deleteListener.onItemDelete(getLayoutPosition());
        }

        VideoManager.getInstance().uncollectVideo(KLMApplication.getMainActivity(), video, null, MyCollectFragment.class.getName());
    }

    @Override
    public void initView() {
        // Handlers are set once here rather than per bind. They read the position at event time
        // through getLayoutPosition, so a recycled holder reports its current row.
        View vBtnCollectList = findViewById(R.id.rl_collect_list);
        deleteCheckBox = (ImageViewCheckBox) findViewById(R.id.iv_collect_list_delete);
        coverImage = (KLMImageView) findViewById(R.id.iv_collect_video);
        timeText = (TextView) findViewById(R.id.tv_collect_time);
        titleText = (TextView) findViewById(R.id.tv_video_name);
        reportText = (TextView) findViewById(R.id.tv_video_report);
        numberText = (TextView) findViewById(R.id.tv_video_number);
        vBtnCollectList.setOnClickListener(this);
        vBtnCollectList.setOnLongClickListener(this);
        View deleteBtn = findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void bindData(Video data, int position) {
        // A null item returns early, leaving the previous item's views and video field in place.
        if (data == null) {
            return;
        }
        video = data;
        // The bound Video is stored as a tag on both the root and the checkbox, so code that only
        // has the view can reach the item.
        rootView.setTag(video);
        deleteCheckBox.setTag(video);
        if (video.isEdit) {
            deleteCheckBox.setVisibility(View.VISIBLE);
        } else {
            deleteCheckBox.setVisibility(View.GONE);
        }

        coverImage.setImageURI(CommonUtils.uriParse(video.cover));
        timeText.setText(CommonUtils.formatSeconds(video.duration));
        titleText.setText(video.title);
        // The name text is set only when a name exists. Otherwise only a 160-pixel minimum width
        // is applied.
        if (TextUtils.isEmpty(video.getUserName())) {
            reportText.setMinimumWidth(160);
        } else {
            reportText.setText(video.getUserName());
        }
        // A pn of 0 is shown as "1". Any other value is passed through formatCount as its decimal
        // string.
        int pno = video.pn;
        String vno = "1";
        if (pno != 0) {
            vno = String.valueOf(pno);
        }
        vno = CommonUtils.formatCount(vno);
        String number = video.getUserName();
        // Without a name the label is just the count plus the play suffix. With one, it is the
        // name, " | ", then the count, for example name + " | " + "1" + suffix.
        if (TextUtils.isEmpty(number)) {
            number = vno + "次播放";
        } else {
            number = number + " | " + vno + "次播放";
        }
        numberText.setText(number);
        if (video.isCheck) {
            deleteCheckBox.setChecked();
        } else {
            deleteCheckBox.setUnChecked();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collect_list:
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.btn_delete:
                deleteVideo();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.rl_collect_list && longClickListener != null) {
            longClickListener.onItemLongClick(v, getLayoutPosition());
        }
        return true;
    }
}
