/*
 * Binds one share option (icon, title, type and content) into a share popup row. A click is first
 * throttled by CommonUtils.isRepeatClick under a fixed key. The option's type then sends the click
 * either to the click listener, with the ShareBean as the view's tag, or to ShareUtils to share
 * the content to that channel. After either path the popup is closed through shareListener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.listener.ShareWindowListener;
import com.dorvatro.klmvideo.resultbean.ShareBean;

public class SharePopupWindowHolder extends BaseViewHolder<ShareBean> implements View.OnClickListener {
    private RelativeLayout popupLayout;
    private ImageView shareIcon;
    private TextView shareText;
    private ShareBean shareBean;
    /**
     * Content handed to ShareUtils for channel shares, taken from the bound bean.
     */
    private ShareBean.Content mContent;
    private ShareWindowListener shareListener;
    private OnRecyclerViewClickListener clickListener;

    public SharePopupWindowHolder(View itemView, ShareWindowListener shareListener, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        // Only in landscape is the row height overridden, to ScreenUtils.getScreenHeight() divided by 3. Portrait keeps
        // the layout's height.
        if (itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Requires itemView to already have layout params, which inflating with a parent
            // provides, since getLayoutParams is used directly. A screen height of 1080 gives a
            // 360-pixel row.
            itemView.getLayoutParams().height = ScreenUtils.getScreenHeight() / 3;
        }
        this.shareListener = shareListener;
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        popupLayout = (RelativeLayout) findViewById(R.id.rl_share_popup);
        shareIcon = (ImageView) findViewById(R.id.iv_share_popup);
        shareText = (TextView) findViewById(R.id.tv_share_popup);
        popupLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(ShareBean data, int position) {
        this.shareBean = data;
        mContent = data.content;
        // data.image is used as a drawable resource id.
        shareIcon.setImageResource(data.image);
        shareText.setText(data.title);
    }

    @Override
    public void onClick(View v) {
        // The key is the same for every row, so the repeat check covers the whole popup rather
        // than a single option.
        if (!CommonUtils.isRepeatClick("share_popup_window")) {
            switch (v.getId()) {
                case R.id.rl_share_popup:
                    // types 10 to 14 are handled by the click listener, the rest are share channels
                    if (shareBean.type == ShareUtils.TYPE_SHARE_INTEREST) {
                        v.setTag(shareBean);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } else if (shareBean.type == ShareUtils.TYPE_SHARE_DELETE) {
                        v.setTag(shareBean);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } else if (shareBean.type == ShareUtils.TYPE_SHARE_REUPLOAD) {
                        v.setTag(shareBean);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } else if (shareBean.type == ShareUtils.TYPE_SHARE_BLOCK) {
                        v.setTag(shareBean);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } else if (shareBean.type == ShareUtils.TYPE_SHARE_USER_REPORT) {
                        v.setTag(shareBean);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } else {
                        ShareUtils.getInstance().shareToChannel(shareBean.type, mContent, shareIcon, shareListener);
                    }
                    // Called after both the listener path and the channel share, so the popup
                    // closes whichever option was chosen.
                    shareListener.shareClose();
                    break;
            }
        }
    }
}
