/*
 * Shows one creator row under a video: avatar, name, verified badge, follow button, and a
 * fans-and-videos line. An optional recommendation toggle also appears. bindData draws everything
 * from a DetailCommentPodcastModel and stores that model as the root view's tag. The follow
 * button, the toggle and the whole row share this holder as their click listener. Each click is
 * forwarded with the clicked view, the root and the layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;

public class DetailCommentPodcastHolder extends BaseViewHolder<DetailCommentPodcastModel> implements View.OnClickListener {

    private ImageView attentionButton;
    private KLMImageView userIcon;
    private TextView userNameText;
    private TextView attentionCountText;
    private View pgcIcon;
    private OnRecyclerViewClickListener listener;
    private ImageView recommendToggle;

    public DetailCommentPodcastHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        recommendToggle = (ImageView) findViewById(R.id.recommend_user_toggle);
        attentionCountText = (TextView) findViewById(R.id.detail_fragment_podcast_attention_count_text);
        pgcIcon = findViewById(R.id.user_attention_pgc_icon);
        userIcon = (KLMImageView) findViewById(R.id.detail_fragment_item_user_icon_img);
        userNameText = (TextView) findViewById(R.id.detail_fragment_item_user_name_text);
        attentionButton = (ImageView) findViewById(R.id.detail_fragment_item_user_attention_btn);
        // The three click targets share one handler, so the listener tells them apart by the
        // clicked view's id.
        attentionButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        recommendToggle.setOnClickListener(this);
    }

    @Override
    public void bindData(DetailCommentPodcastModel data, int position) {

        userNameText.setText(data.userName);
        String imageUrl = data.imgUrl;

        Logger.debug("byron", "imageUrl = " + imageUrl);
        userIcon.setImageURI(CommonUtils.uriParse(imageUrl));
        // The follow icon is chosen on every bind, so a recycled row never shows the previous
        // creator's follow state.
        attentionButton.setImageResource(data.isAttention? R.drawable.personal_button_followed : R.drawable.personal_button_follow);
        attentionButton.setVisibility(View.VISIBLE);
        findViewById(R.id.detail_item_podcast_divider_line).setVisibility(data.isShowDividerLine ? View.VISIBLE : View.GONE);

        //pgc图标
        if (data.isVerify) {
            pgcIcon.setVisibility(View.VISIBLE);
        } else {
            pgcIcon.setVisibility(View.GONE);
        }

        //播客粉丝数
        if (!TextUtils.isEmpty(data.fn) && !"0".equals(data.fn)) {
            if (data.vn <= 0) {
                attentionCountText.setText(CommonUtils.formatCount(data.fn) + "粉丝 · 0视频");
            } else {
                attentionCountText.setText(CommonUtils.formatCount(data.fn) + "粉丝 · " + CommonUtils.formatCount(String.valueOf(data.vn)) + "视频");
            }
        } else {
            if (data.vn <= 0) {
                attentionCountText.setText("0粉丝 · 0视频");
            } else {
                attentionCountText.setText("0粉丝 · " + CommonUtils.formatCount(String.valueOf(data.vn)) + "视频");
            }
        }

        // The toggle appears only for creators already followed and with the toggle enabled. Its
        // open state shows the close icon and its closed state shows the open icon.
        if (data.isShowRecommendToggle && data.isAttention) {
            recommendToggle.setVisibility(View.VISIBLE);
            recommendToggle.setImageResource(data.isRecommendToggleOpen ? R.drawable.icon_close_black : R.drawable.icon_open_black);
        } else {
            recommendToggle.setVisibility(View.GONE);
        }

        // The tag is set after all views are filled, so the listener can read the current model
        // back from rootView.
        rootView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on the button, the toggle and the row do nothing.
        if (listener != null) {
            listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
        }
    }
}
