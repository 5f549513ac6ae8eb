/*
 * Lists WithdrawConfigResultBean entries. Each WithdrawNumItem carries one bean and reports view
 * type -1, which onCreateViewHolder turns into a WithdrawNumViewHolder wired to itemClickListener.
 * Types 1000 and 1001 create the loading and no-more rows used at the end of a paged list.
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
import com.dorvatro.klmvideo.viewholder.WithdrawNumViewHolder;
import com.dorvatro.klmvideo.resultbean.WithdrawConfigResultBean;

import java.util.List;

public class WithdrawNumAdapter extends BaseRecyclerAdapter {
    private List<AdapterItem> mData;

    public WithdrawNumAdapter(Activity activity) {
        super(activity);
    }

    public WithdrawNumAdapter(Activity activity, List<AdapterItem> items) {
        // The base constructor runs first, then the given list is kept in this class's own mData
        // field.
        this(activity);
        mData = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than -1, 1000 and 1001 return null.
        switch (viewType) {
            case -1:
                return new WithdrawNumViewHolder(inflater.inflate(R.layout.withdraw_num_item, parent, false), itemClickListener);
            case 1000://loadmore
                return new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
            case 1001://loadmore nomore
                return new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
        }
        return null;
    }

    public static class WithdrawNumItem extends AdapterItem<WithdrawConfigResultBean> {
        /**
         * -1 is the case that builds WithdrawNumViewHolder from withdraw_num_item.
         */
        @Override
        public int getItemType() {
            return -1;
        }
    }
}
