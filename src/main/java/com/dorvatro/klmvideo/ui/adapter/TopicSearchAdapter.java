/*
 * Builds holders for topic search results. Type -1 gives SearchTopicVideoHolder with no listener,
 * and 1000 and 1001 give the loading and no-more footers. Result rows are tagged through the inner
 * TopicItem class.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.SearchTopicVideoHolder;
import com.dorvatro.klmvideo.resultbean.Topic;

public class TopicSearchAdapter extends BaseRecyclerAdapter {

    public TopicSearchAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;

        // An unlisted type returns null.
        switch (viewType) {
            case -1:
                // The result holder is built from the view alone, so this adapter wires no click
                // listener to topic rows.
                result = new SearchTopicVideoHolder(inflater.inflate(R.layout.item_search_topic, parent, false));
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

    /**
     * Not static, so an instance needs an enclosing adapter: adapter.new TopicItem(). It
     * reports -1, which selects SearchTopicVideoHolder.
     */
    public class TopicItem extends AdapterItem<Topic> {

        /**
         * Every topic row shares the value -1 with this adapter's switch, so changing it here
         * alone would make onCreateViewHolder return null for topic items.
         */
        @Override
        public int getItemType() {
            return -1;
        }
    }
}
