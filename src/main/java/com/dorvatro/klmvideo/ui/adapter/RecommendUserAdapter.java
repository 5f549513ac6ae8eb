/*
 * Builds a recommended-user strip with two row kinds. Type 350 becomes a
 * HomeLabelRecommendUserViewHolder, and 355 becomes a ClickableHolder from
 * home_recommend_user_more_item. Neither holder is handed a listener by this adapter.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.ClickableHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelRecommendUserViewHolder;

public class RecommendUserAdapter extends BaseRecyclerAdapter {
    public RecommendUserAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 350 and 355 leave the switch and return null.
        switch (viewType) {
            case 350: {
                return new HomeLabelRecommendUserViewHolder(inflater.inflate(R.layout.home_label_recommend_user, parent, false));
            }

            case 355: {
                return new ClickableHolder(inflater.inflate(R.layout.home_recommend_user_more_item, parent, false));
            }
        }

        return null;
    }
}
