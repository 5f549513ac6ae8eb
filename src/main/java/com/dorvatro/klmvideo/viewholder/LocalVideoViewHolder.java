/*
 * Holder for LocalVideo rows whose setup and binding do nothing, so each row shows its inflated
 * layout unchanged.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.entity.LocalVideo;

public class LocalVideoViewHolder extends BaseViewHolder<LocalVideo> {
    public LocalVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData(LocalVideo data, int position) {
    }
}
