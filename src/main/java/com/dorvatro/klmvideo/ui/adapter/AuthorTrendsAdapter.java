/*
 * Builds the view holders for a list that mixes personal videos, trend posts, followed-author rows
 * and a loading footer, choosing each one by the integer view type the base adapter passes in for
 * a row. The two nested item classes tag their data with types 537 and 104, so rows built from
 * them reach the matching cases below. Type 865 equals
 * PersonalVideoAdapter.PersonalVideoItemType.PERSONAL_VIDEO_ITEM, so those video items can also be
 * shown in this list.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.viewholder.AttentionAuthorsListHolder;
import com.dorvatro.klmvideo.viewholder.PersonalTrendsViewHolder;
import com.dorvatro.klmvideo.viewholder.PersonalVideoHolder;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

import java.util.List;

public class AuthorTrendsAdapter extends BaseRecyclerAdapter {

    public AuthorTrendsAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        // Each case inflates its layout with attachToRoot false because RecyclerView attaches the
        // item view itself. A view type not listed here leaves result null.
        switch (viewType) {
            case 1000:
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 865:
                result = new PersonalVideoHolder(inflater.inflate(R.layout.personal_video_item, parent, false), clickListener);
                break;
            case 537:
                // Trend rows are the only rows in this adapter that also receive the long-click
                // listener.
                result = new PersonalTrendsViewHolder(inflater.inflate(R.layout.personal_trends_item, parent, false),
                        clickListener, itemLongClickListener);
                break;
            case 104:
                result = new AttentionAuthorsListHolder(inflater.inflate(R.layout.attention_author_item, parent, false), clickListener);
                break;
        }
        return result;
    }

    /**
     * Wraps one Trends bean, and its type 537 selects PersonalTrendsViewHolder.
     */
    public static class TrendsItemType extends AdapterItem<PersonalTrendsResultBean.Trends> {
        @Override
        public int getItemType() {
            return 537;
        }
    }

    /**
     * Wraps a whole list of followed authors as a single row, which AttentionAuthorsListHolder
     * renders through type 104.
     */
    public static class AuthorsItemType extends AdapterItem<List<AttentionAuthorsResultBean.AuthorsItem>> {
        @Override
        public int getItemType() {
            return 104;
        }
    }

}
