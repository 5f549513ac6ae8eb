/*
 * Shows one followed author or topic as an avatar in the horizontal strip. bindData uses the
 * user's photo and verified badge or, when there is no user, the topic cover with no badge, and
 * shows a dot while the item is flagged as updated. It also installs a fresh
 * AttentionAuthorClickListener, which reads the listener field below when the avatar is tapped.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;

public class AttentionAuthorsViewHolder extends BaseViewHolder<AttentionAuthorsResultBean.AuthorsItem> {
    private KLMImageView mHead;
    private ImageView verifyIcon;
    private View dotView;
    /**
     * Package-visible so AttentionAuthorClickListener can read it; it may be null, and then a tap
     * only clears the update flag and sets the tag.
     */
    OnRecyclerViewClickListener listener;

    public AttentionAuthorsViewHolder(View itemView,
                                      OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        mHead = (KLMImageView) findViewById(R.id.att_author_item_head);
        verifyIcon = (ImageView) findViewById(R.id.att_author_item_v);
        dotView = findViewById(R.id.att_author_item_dot);
    }

    @Override
    public void bindData(AttentionAuthorsResultBean.AuthorsItem data, int position) {
        if (data.user != null) {
            mHead.setImageURI(data.user.photo);
            verifyIcon.setVisibility(data.user.isVerify() ? View.VISIBLE : View.GONE);
        } else if (data.topic != null) {
            mHead.setImageURI(data.topic.cover);
            verifyIcon.setVisibility(View.GONE);
        }
        dotView.setVisibility(data.isUpdate ? View.VISIBLE : View.GONE);
        // A new listener on each bind carries this item and position, and it replaces the previous
        // one.
        mHead.setOnClickListener(new AttentionAuthorClickListener(this, data, position));
    }
}
