/*
 * Login prompt row with WeChat, QQ and Weibo buttons. A click on any of them is passed to the
 * supplied listener with the clicked view, the root and the layout position. The listener tells
 * the platforms apart by the view id. bindData only decides whether the divider line shows.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;

public class LabelLoginViewHolder extends BaseViewHolder<String> implements View.OnClickListener {
    private OnRecyclerViewClickListener mOnItemClickListener;
    private View dividerLine;
    public LabelLoginViewHolder(View itemView, OnRecyclerViewClickListener mOnItemClickListener) {
        super(itemView);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void initView() {
        dividerLine = findViewById(R.id.label_item_video_divider_line);
        View weChatButton = findViewById(R.id.label_login_we_chat_btn);
        View qqButton = findViewById(R.id.label_login_qq_btn);
        View weiboButton = findViewById(R.id.label_login_weibo_btn);
        weChatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }

    @Override
    public void bindData(String data, int position) {
        // Any non-null string shows the divider, whatever its text; null hides it.
        dividerLine.setVisibility(null != data ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // All three branches forward the same way. They are split by id so that clicks from any
        // other view reach the default case and are dropped.
        switch (v.getId()) {
            case R.id.label_login_we_chat_btn:
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_login_qq_btn:
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_login_weibo_btn:
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            // Reached only if another view is given this holder as its listener.
            default:
                break;
        }
    }
}
