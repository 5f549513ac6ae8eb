/*
 * Shows one of the user's own uploaded videos, with a status line chosen from LocalVideo.status.
 * While a video is uploading (status -1), bindData posts an UploadProgressRunnable on the status
 * text. That runnable keeps rewriting the percentage and shrinking the mask over the preview.
 * Every bind first removes the runnable, so a recycled holder stops updating for its old video.
 * Taps on the row or its more button are forwarded with the bound LocalVideo set as the tapped
 * view's tag.
 */
package com.dorvatro.klmvideo.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.entity.LocalVideo;

public class MyUploadViewHolder extends BaseViewHolder<LocalVideo> implements View.OnClickListener {

    private OnRecyclerViewClickListener clickListener;
    /**
     * These views and localVideo are package-visible because UploadProgressRunnable reads the
     * status and sets the text and mask width on every tick.
     */
    KLMImageView previewImage;
    TextView uploadStateText;
    View maskView;

    private TextView durationText;
    private TextView mTitleText;
    private View moreButton;
    LocalVideo localVideo;

    /**
     * There is one runnable per holder, so removeCallbacks in bindData cancels exactly the updates
     * this holder posted.
     */
    private Runnable refreshRunnable = new UploadProgressRunnable(this);

    public MyUploadViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        maskView = findViewById(R.id.my_upload_mask_view);
        previewImage = (KLMImageView) findViewById(R.id.my_upload_item_preview_img);
        durationText = (TextView) findViewById(R.id.my_upload_item_duration_text);
        mTitleText = (TextView) findViewById(R.id.my_upload_title_text);
        moreButton = findViewById(R.id.my_upload_item_more_btn);
        uploadStateText = (TextView) findViewById(R.id.my_upload_item_upload_state_text);
    }
    @Override
    public void bindData(LocalVideo data, int pos) {
        localVideo = data;
        previewImage.setImageURI(data.cover);

        durationText.setText(CommonUtils.formatSeconds(data.duration));
        mTitleText.setText(data.title);

        moreButton.setOnClickListener(this);
        // Cancelled before the switch so that only case -1 restarts the progress loop.
        uploadStateText.removeCallbacks(refreshRunnable);
        rootView.setOnClickListener(this);
        switch (data.status) {
            case -2:
                uploadStateText.setText("等待上传");
                // For waiting, uploading and failed videos, the cover set above is replaced by the
                // local file at data.picture.
                previewImage.setImageURI(Uri.parse("file://" + data.picture));
                uploadStateText.setTextColor(0xFF979797);
                break;
            case -1:
                // 文件上传中
                previewImage.setImageURI(Uri.parse("file://" + data.picture));
                uploadStateText.setTextColor(0xFF349AFF);
                // Starts the progress loop; the runnable posts itself again while status stays -1.
                uploadStateText.post(refreshRunnable);
                maskView.setVisibility(View.VISIBLE);
                // Returns early so the mask stays visible for the runnable to resize.
                return;
            case 0:
                // 上传失败
                uploadStateText.setText("上传失败，点击重新上传");
                previewImage.setImageURI(Uri.parse("file://" + data.picture));
                uploadStateText.setTextColor(0xFFFF5A5F);
                break;
            case 4:
                // 审核不通过
                uploadStateText.setText("审核不通过:" + (localVideo.reason.length() > 10 ? localVideo.reason.substring(0, 10) + "..." : localVideo.reason));
                uploadStateText.setTextColor(0xFFFF5A5F);
                break;
            case 1:
                uploadStateText.setText("审核中");
                uploadStateText.setTextColor(0xFF349AFF);
                break;
            case 6:
                uploadStateText.setTextColor(0xFF979797);
                Logger.debug("morgan", "upload video publish time = " + data.createTime);
                if (data.video != null) {
                    // The text is set only when data.video is present.
                    uploadStateText.setText(CommonUtils.formatDayTimeShort(data.createTime) + "  |  " + CommonUtils.formatCountOrZero(String.valueOf(data.video.pn)) + "次播放");
                }
                break;
            default:
                // Unknown statuses return without changing the text, the colour or the mask.
                return;
        }
        // Every handled status except -1 reaches this line and hides the mask.
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Both cases forward the same way; the listener can tell them apart by the first
        // argument's id.
        switch (view.getId()) {
            case R.id.my_upload_item_more_btn:
                if (clickListener == null) {
                    break;
                }
                view.setTag(localVideo);
                clickListener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                break;
            case R.id.my_upload_item_root_view:
                if (clickListener == null) {
                    break;
                }
                view.setTag(localVideo);
                clickListener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                break;
            default:
                break;
        }
    }
}
