/*
 * Binds a hot link row: title, preview cover, icon and a caption line whose text depends on the
 * content type. The title and the whole row each get a listener bound to this link. A title tap is
 * tracked and then forwarded to the row, which opens the link's page.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Link;

public class HotLinkViewHolder extends BaseViewHolder<Link> {

    private TextView mTitleText;
    private KLMImageView previewImage;
    private KLMImageView mIcon;
    private TextView publishTimeText;

    public HotLinkViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.hot_link_item_title);
        previewImage = (KLMImageView) findViewById(R.id.hot_link_item_preview);
        mIcon = (KLMImageView) findViewById(R.id.hot_link_item_icon);
        publishTimeText = (TextView) findViewById(R.id.hot_link_item_publish_time);
    }

    @Override
    public void bindData(Link link, int position) {
        mTitleText.setText(link.title);
        previewImage.setImageURI(link.cover);
        mIcon.setImageURI(link.iconV2);
        // The constant is the receiver of equals, so a null contentType falls through to the last
        // branch without an exception. Example: "rank" gives an empty caption, and "live" with
        // source "News" gives the padded source.
        if ("special".equals(link.contentType) || "rank".equals(link.contentType)) {
            publishTimeText.setText("");
        } else if ("live".equals(link.contentType)) {
            // The live and link branches use the same run of leading spaces, so the source text
            // always starts at the same offset.
            publishTimeText.setText("           " + link.source);
        } else if ("link".equals(link.contentType)) {
            // For links with no source, a zero publish time clears the text and any other time
            // keeps just the spaces. Other content types clear the text.
            if (link.publishTime == 0) {
                publishTimeText.setText(TextUtils.isEmpty(link.source) ? "" : "           " + link.source);
            } else {
                if (TextUtils.isEmpty(link.source)) {
                    publishTimeText.setText( "           ");
                }else{
                    publishTimeText.setText("           " + link.source);
                }
            }
        } else {
            publishTimeText.setText("");
        }

        // Both listeners are replaced on each bind, so a recycled row acts on its current link.
        mTitleText.setOnClickListener(new HotLinkTitleClickListener(this, link));

        rootView.setOnClickListener(new HotLinkCoverClickListener(this, link));

    }
}
