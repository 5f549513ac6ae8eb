/*
 * Fills a ViewFlipper with one inflated card per external link, each showing a title, subtitle and
 * cover image. Each card's clickable parent carries its link as tag and gets a
 * DetailRelatedClickListener built with this holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

public class RelatedVideoViewHolder extends BaseViewHolder<List<Video.ExternalLink>> {

    ViewFlipper viewFlipper;
    OnRecyclerViewClickListener mListener;

    public RelatedVideoViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        mListener = listener;
    }

    @Override
    public void initView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.detail_fragment_item_related_vp);
    }

    @Override
    public void bindData(List<Video.ExternalLink> data, int position) {
        // Auto-flipping starts only with two or more links; a single card stays still, and an
        // empty list leaves the flipper empty.
        viewFlipper.setAutoStart(data.size() > 1);
        // A recycled holder still holds the previous list's cards, and without this step the old
        // and new links would both be shown.
        viewFlipper.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Video.ExternalLink link = data.get(i);
            // Inflating with no parent means the root's layout attributes are not turned into
            // params, so addView gives the card default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.detail_fragment_item_related_item, null);
            ((TextView) view.findViewById(R.id.detail_fragment_item_related_title)).setText(link.title);
            ((TextView) view.findViewById(R.id.detail_fragment_item_related_sub_title)).setText(link.subTitle);
            ((KLMImageView) view.findViewById(R.id.detail_fragment_item_related_img)).setImageURI(link.cover);
            LinearLayout parent = (LinearLayout) view.findViewById(R.id.detail_fragment_item_related_parent);
            parent.setTag(link);
            parent.setOnClickListener(new DetailRelatedClickListener(this));
            viewFlipper.addView(view);
        }
    }
}
