/*
 * Adds a wallet entry to MineFragment's list when the wallet load succeeds and reports remaining
 * tickets. Cache results are ignored; only the HTTP result is checked.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.item.MyMineItemInfo;
import com.dorvatro.klmvideo.resultbean.LotteryWalletResultBean;
import com.dorvatro.klmvideo.resultbean.MyMineBean;

class WalletLoadCallback implements IBeanLoader.ILoadCallback<LotteryWalletResultBean> {

    final MineFragment mineFragment ;

    WalletLoadCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment ;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, LotteryWalletResultBean result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, LotteryWalletResultBean result) {
        if (!CommonUtils.isLoadSuccess(state, result)) {
            return;
        }
        // The entry is inserted at index 4, so myItems must already hold at least 4 items or add
        // throws IndexOutOfBoundsException. The adapter is then handed the list and fully
        // refreshed.
        if (result.data != null && result.data.remainTicket) {
            AdapterItem<MyMineBean> item = new MyMineItemInfo();
            item.setData(new MyMineBean(5, R.drawable.mine_icon_money, "我的钱包", 0));
            this.mineFragment.myItems.add(4, item);
            this.mineFragment.myAdapter.setData(this.mineFragment.myItems);
            this.mineFragment.myAdapter.notifyDataSetChanged();
        }
    }
}
