/*
 * Creates the one row kind this adapter supports, an auto-play tips holder for view type 491, and
 * lets a caller register a callback that reports visibility.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.AutoPlayTipsViewHolder;

public class ChoicenessAdapter extends BaseRecyclerAdapter {

    /**
     * Stays null until setAlphaChangedCallBack is called.
     */
    private OnAlphaChangedCallBack alphaChangedCallBack;

    public void setAlphaChangedCallBack(OnAlphaChangedCallBack alphaChangedCallBack) {
        this.alphaChangedCallBack = alphaChangedCallBack;
    }

    public ChoicenessAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;

        // Only 491 is handled, so every other type returns null.
        switch (viewType) {
            case 491:
                result = new AutoPlayTipsViewHolder(inflater.inflate(R.layout.auto_play_null_layout, parent, false));
                break;
        }

        return result;
    }

    /**
     * A single-method callback that carries one boolean visibility flag.
     */
    public interface OnAlphaChangedCallBack {
        void onAlphaChanged(boolean isVisibility);
    }
}
