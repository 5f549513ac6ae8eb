/*
 * Creates recommendation rows: view type 6000 inflates interest_recommen_item_layout into an
 * InterestRecommendViewHolder. It passes itemClickListener, where most adapters here pass
 * clickListener.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.InterestRecommendViewHolder;

public class InterestRecommendAdapter extends BaseRecyclerAdapter {

    public InterestRecommendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 6000 returns null.
        switch (viewType){
            case 6000:
                return new InterestRecommendViewHolder(inflater.inflate(R.layout.interest_recommen_item_layout, parent, false), itemClickListener);
        }

        return null;
    }
}
