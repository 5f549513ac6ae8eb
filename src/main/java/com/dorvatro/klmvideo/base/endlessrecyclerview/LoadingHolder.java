/*
 * Holder for the loading row. It binds no data and only lets callers recolor its text.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class LoadingHolder extends BaseViewHolder {

    private TextView loading;

    public LoadingHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        loading = itemView.findViewById(R.id.loading);
    }

    /**
     * Takes any string that Color.parseColor accepts, such as "#FF0000". A bad or null value is
     * swallowed and the color stays as it was, and a call made before initView does nothing.
     */
    public void setLoadingColor(String color) {
        if (loading != null) {
            try {
                loading.setTextColor(Color.parseColor(color));
            } catch (Exception ex) {
            }
        }
    }
    @Override
    public void bindData(Object object, int itemCount) {

    }
}
