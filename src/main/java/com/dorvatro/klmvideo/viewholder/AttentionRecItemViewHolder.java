/*
 * Binds a User to a recommended-author row with name, description, avatar, a verified badge and a
 * follow label whose text and colour depend on isFollow. Both the row root and the follow label
 * send clicks to this holder. The holder forwards them, with its root view and current layout
 * position, to the listener given at construction, which tells the two apart by the clicked view
 * and its tag.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.User;

public class AttentionRecItemViewHolder extends BaseViewHolder<User> implements View.OnClickListener {

    private TextView mName, descText, followText;
    private KLMImageView mHead;
    private LinearLayout root;
    private ImageView verifyIcon;
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnRecyclerViewClickListener clickListener;

    public AttentionRecItemViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        clickListener = listener;
    }

    @Override
    public void initView() {
        root = (LinearLayout) findViewById(R.id.att_rec_item_author_root);
        mName = (TextView) findViewById(R.id.att_rec_item_author_name);
        descText = (TextView) findViewById(R.id.att_rec_item_author_desc);
        followText = (TextView) findViewById(R.id.att_rec_item_author_follow);
        mHead = (KLMImageView) findViewById(R.id.att_rec_item_author_head);
        verifyIcon = (ImageView) findViewById(R.id.att_rec_item_author_v);
    }

    @Override
    public void bindData(User data, int position) {
        mName.setText(data.nickName);
        descText.setText(data.description);
        mHead.setImageURI(data.photo);
        // The root's tag holds only the user id, while the follow label's tag holds the whole
        // User, so the tag type depends on which view was clicked.
        root.setTag(data.id);
        root.setOnClickListener(this);

        followText.setText(data.isFollow ? "已关注" : "关注");
        // The colour is resolved through the application instance rather than the item view's
        // context.
        followText.setTextColor(ContextCompat.getColor(KLMApplication.getInstance(), data.isFollow ? R.color.attention_followed : R.color.attention_follow));
        verifyIcon.setVisibility(data.isVerify() ? View.VISIBLE : View.GONE);
        followText.setTag(data);
        followText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getLayoutPosition is read at click time, so it reflects where the row is now rather
            // than the position passed to bindData.
            clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
        }
    }
}
