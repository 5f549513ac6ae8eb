/*
 * Builds holders for the share popup's targets, plus loading and no-more footers. For type -1 it
 * chooses a landscape or portrait item layout from the activity's current orientation. It passes
 * the share listener given at construction and the click listener to each share row.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.SharePopupWindowHolder;
import com.dorvatro.klmvideo.listener.ShareWindowListener;

public class SharePopupAdapter extends BaseRecyclerAdapter {

    /**
     * Given once at construction and passed to every share item holder.
     */
    private ShareWindowListener shareListener;

    public SharePopupAdapter(Activity activity,ShareWindowListener listener) {
        super(activity);
        this.shareListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case -1:
                // Orientation is read each time a holder is created, so holders built before a
                // rotation keep the layout they were inflated with.
                if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    result = new SharePopupWindowHolder(inflater.inflate(R.layout.item_share_popup_land, parent, false),shareListener,clickListener);
                }else {
                    // Portrait and any other orientation value fall back to the standard layout.
                    result = new SharePopupWindowHolder(inflater.inflate(R.layout.item_share_popup, parent, false),shareListener, clickListener);
                }
                break;
            case 1000:
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001:
                result = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
        }
        return result;
    }
}
