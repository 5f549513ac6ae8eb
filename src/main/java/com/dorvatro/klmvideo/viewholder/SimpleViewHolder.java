package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * contentView is only read through getContentView; this class never assigns it.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    protected SimpleViewHolder() {
        super(null);
    }

    private View contentView;

    public View getContentView() {
        return contentView;
    }

}
