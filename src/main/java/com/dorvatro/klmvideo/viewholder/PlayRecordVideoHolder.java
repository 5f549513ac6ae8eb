/*
 * Shows one play-history entry: cover, duration, title, uploader name, play count and an edit-mode
 * selection checkbox. initView sends taps and long presses on the row layout, and taps on the
 * delete button, back to this holder. Row events go to the optional listeners from the
 * four-argument constructor, along with the layout position. The delete button notifies the delete
 * listener and then calls VideoManager.reportWatch with the bound video. With the one-argument
 * constructor all three listeners stay null, so only the reportWatch call has any effect.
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
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

public class PlayRecordVideoHolder extends BaseViewHolder<Video> implements View.OnClickListener,View.OnLongClickListener{

    private View recordLayout;
    /**
     * Public, and tagged with the bound Video in bindData, so the item can be read back from the
     * checkbox view.
     */
    public ImageViewCheckBox deleteCheckBox;
    private KLMImageView videoImage;
    private TextView timeText;
    private TextView nameText;
    private TextView reportText;
    private TextView numberText;
    private Button deleteButton;
    /**
     * Last non-null item passed to bindData; deleteVideo reports this one.
     */
    private Video video;
    private OnRecyclerViewItemLongClickListener longClickListener;
    private OnRecyclerViewClickListener clickListener;
    private OnRecyclerViewItemDeleteListener deleteListener;

    public PlayRecordVideoHolder(View view){
        super(view);
    }

    public PlayRecordVideoHolder(View view,OnRecyclerViewItemDeleteListener deleteListener,OnRecyclerViewClickListener listener,
                                 OnRecyclerViewItemLongClickListener longListener){
        this(view);
        this.deleteListener=deleteListener;
        this.clickListener=listener;
        this.longClickListener=longListener;
    }

    @Override
    public void initView() {
        recordLayout = findViewById(R.id.rl_record_list);
        deleteCheckBox = (ImageViewCheckBox) findViewById(R.id.iv_record_list_delete);
        videoImage = (KLMImageView) findViewById(R.id.iv_record_video);
        timeText = (TextView) findViewById(R.id.tv_record_time);
        nameText = (TextView) findViewById(R.id.tv_video_name);
        reportText = (TextView) findViewById(R.id.tv_video_report);
        numberText = (TextView) findViewById(R.id.tv_video_number);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        recordLayout.setOnClickListener(this);
        recordLayout.setOnLongClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void bindData(Video data, int position) {
        // A null item returns before any view changes, so the row keeps showing its previous
        // binding.
        if (data == null) {
            return;
        }
        video = data;
        rootView.setTag(video);
        deleteCheckBox.setTag(video);
        // isEdit controls whether the checkbox is visible, and isCheck below controls whether it
        // is checked. Both are set on every bind, so a reused row reflects the current item.
        if (data.isEdit) {
            deleteCheckBox.setVisibility(View.VISIBLE);
        } else {
            deleteCheckBox.setVisibility(View.GONE);
        }
        videoImage.setImageURI(CommonUtils.uriParse(video.cover));
        timeText.setText(CommonUtils.formatSeconds(data.duration));
        nameText.setText(data.title);
        // An empty user name clears reportText's text and sets a minimum width of 160 pixels.
        if(TextUtils.isEmpty(data.getUserName())){
            reportText.setText("");
            reportText.setMinimumWidth(160);
        }else {
            reportText.setText(data.getUserName());
        }
        // A play count of 0 is shown as 1. With pn 0 and an empty user name, playInfo is
        // formatCount("1") followed by "次播放". When a name is present, it is placed first, followed
        // by " | ".
        String count = (CommonUtils.formatCount(data.pn == 0 ? "1" : String.valueOf(data.pn)));
        String userName = data.getUserName();
        String playInfo = TextUtils.isEmpty(userName) ? count + "次播放" : userName + " | " + count + "次播放";
        numberText.setText(playInfo);
        if (data.isCheck) {
            deleteCheckBox.setChecked();
        } else {
            deleteCheckBox.setUnChecked();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_record_list:
                if (clickListener != null) {
                    // Passes the clicked view, the row's root view and the holder's current layout
                    // position.
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.btn_delete:
                deleteVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_record_list:
                //回调长按监听
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v,getLayoutPosition());
                }
                break;
            default:
                break;
        }
        // Returns true even when no listener is set, so every long press on the row is reported as
        // handled.
        return true;
    }

    /**
     * The delete listener, if present, hears about the layout position first. reportWatch runs
     * whether or not a listener exists, using the video from the last non-null bind.
     */
    private void deleteVideo() {
        if (deleteListener != null) {
            deleteListener.onItemDelete(getLayoutPosition());
        }
        VideoManager.getInstance().reportWatch(video);
    }

}
