package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * contentView is the item view given to the constructor; it is only read through getContentView.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    protected SimpleViewHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    private View contentView;

    public View getContentView() {
        return contentView;
    }

}
