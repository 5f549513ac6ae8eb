/*
 * Builds holders for user search results. Type -1 gives SearchUserViewHolder wired to
 * itemClickListener, and 1000 and 1001 give the loading and no-more footers. Result rows are
 * tagged through the inner UserItem class.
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
import com.dorvatro.klmvideo.viewholder.SearchUserViewHolder;
import com.dorvatro.klmvideo.resultbean.User;

public class UserSearchAdapter extends BaseRecyclerAdapter {

    public UserSearchAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;

        // An unlisted type returns null.
        switch (viewType) {
            case -1:
                // User rows use itemClickListener rather than clickListener, unlike the topic and
                // video search adapters.
                result = new SearchUserViewHolder(inflater.inflate(R.layout.item_search_user_list_person, parent, false), itemClickListener);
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
     * Not static, so an instance needs an enclosing adapter: adapter.new UserItem(). It
     * reports -1, which selects SearchUserViewHolder.
     */
    public class UserItem extends AdapterItem<User> {

        /**
         * Every user row shares the value -1 with this adapter's switch, so changing it here alone
         * would make onCreateViewHolder return null for user items.
         */
        @Override
        public int getItemType() {
            return -1;
        }
    }
}
