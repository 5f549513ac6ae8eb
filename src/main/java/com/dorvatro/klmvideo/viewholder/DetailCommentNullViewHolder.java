/*
 * Renders the placeholder row shown when a video's comment list is empty. bindData picks one of
 * two layouts from its string argument. With "false" it shows an "all comments" heading and
 * resizes the row to fill the screen height left after a 16:9 area of screen width and 120dp. Any
 * other value shows a "0 comments" label, the empty text and a back button. Clicks on that button
 * go to the supplied listener with the row's layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

public class DetailCommentNullViewHolder extends BaseViewHolder<String> implements View.OnClickListener {
    private View nullTextView;
    private OnRecyclerViewClickListener clickListener;
    public DetailCommentNullViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        // Only the back button gets a click listener; the rest of the row does not react to taps.
        View commentBackBtn = findViewById(R.id.detail_fragment_comment_back_btn);
        nullTextView = findViewById(R.id.null_text);
        commentBackBtn.setOnClickListener(this);
    }

    @Override
    public void bindData(String data, int position) {
        // Each bind replaces the root tag with a new empty Comment, so a recycled row never keeps
        // the tag of its earlier item.
        rootView.setTag(new  CommentListResultBean.Data.Comment() );
        // Only the exact string "false" picks the heading layout; null or any other value falls
        // through to the zero-comment layout.
        if ("false".equals(data)) {
            rootView.findViewById(R.id.detail_fragment_null_divider_line).setVisibility(View.VISIBLE);
            TextView newCommentText = rootView.findViewById(R.id.detail_fragment_item_comment_new_comment_text);
            newCommentText.setText("全部评论");
            newCommentText.setTextSize(15);
            newCommentText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.detail_fragment_item_comment_bottom_divider_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.detail_fragment_comment_back_btn).setVisibility(View.GONE);
            // The cast needs the root's layout params to be MarginLayoutParams, otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Integer math, multiplied before dividing: on a 1080×1920 screen, 1080 * 9 / 16 =
            // 607. The height is 1920 - 607 - SizeUtils.dp2px(120).
            layoutParams.height = KLMApplication.screenHeight - KLMApplication.screenWidth * 9 / 16 - SizeUtils.dp2px(120);
            layoutParams.topMargin = SizeUtils.dp2px(12);
            rootView.setLayoutParams(layoutParams);
        } else {
            TextView newCommentText = rootView.findViewById(R.id.detail_fragment_item_comment_new_comment_text);
            newCommentText.setText("0条评论");
            newCommentText.setTextSize(12);
            newCommentText.setVisibility(View.VISIBLE);
            setNullTextVisibility(true);
            rootView.findViewById(R.id.detail_fragment_null_divider_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.detail_fragment_comment_back_btn).setVisibility(View.VISIBLE);
        }

    }

    public void setNullTextVisibility(boolean show) {
        nullTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onClick(View v) {
        // The id check filters clicks, and a null listener makes the button do nothing.
        if (v.getId() == R.id.detail_fragment_comment_back_btn && clickListener != null) {
            clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
        }
    }
}
