/*
 * Lists prize entries. Each MyAttentionItem wraps a MyAttentionListResultBean.Item and reports
 * view type -1, which becomes a MyPrizeViewHolder inflated from my_withdraw_prize_item and given
 * itemClickListener. Types 1000 and 1001 create the loading and no-more rows shown while paging.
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
import com.dorvatro.klmvideo.viewholder.MyPrizeViewHolder;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;

public class WithdrawPrizeAdapter extends BaseRecyclerAdapter {
    public WithdrawPrizeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type not listed returns null.
        switch (viewType) {
            case -1:
                return new MyPrizeViewHolder(inflater.inflate(R.layout.my_withdraw_prize_item, parent, false), itemClickListener);
            case 1000://loadmore
                return new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
            case 1001://loadmore nomore
                return new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
        }
        return null;
    }

    public static class MyAttentionItem extends AdapterItem<MyAttentionListResultBean.Item> {
        /**
         * Matches the -1 case, so every MyAttentionItem is bound by MyPrizeViewHolder.
         */
        @Override
        public int getItemType() {
            return -1;
        }
    }
}
