/*
 * Fills a WithdrawFragment2 from a withdraw-config response. Only an HTTP success with a non-null
 * bean and code 0 has an effect: it shows the balance and rebuilds the list of withdraw amounts.
 * Cache results and failures are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.WithdrawConfigResultBean;
import com.dorvatro.klmvideo.ui.adapter.WithdrawNumAdapter;

import java.util.List;

class WithdrawConfigCallback implements IBeanLoader.ILoadCallback<WithdrawConfigResultBean> {
    final WithdrawFragment2 fragment;

    WithdrawConfigCallback(WithdrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, WithdrawConfigResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, WithdrawConfigResultBean resultBean) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && resultBean != null) {
            if (resultBean.code == 0) {
                // The balance is shown even when amountLimits turns out empty. The amount goes
                // through formatFenToYuan, so it is read as fen, hundredths of a yuan.
                fragment.leaveValueView.setText(CommonUtils.formatFenToYuan(resultBean.data.amount) + "");
                List<WithdrawConfigResultBean.AmountLimits> amountList = resultBean.data.amountLimits;
                // Only a non-null, non-empty list replaces withdrawConfig and the items. A null or
                // empty list leaves the previous config and options on screen.
                if(amountList != null && amountList.size() != 0){
                    fragment.withdrawConfig = resultBean;
                    fragment.mData.clear();
                    // Each AmountLimits becomes one WithdrawNumItem in response order, so adapter
                    // positions match amountLimits indexes.
                    for (int i = 0; i < resultBean.data.amountLimits.size(); i++) {
                        WithdrawConfigResultBean.AmountLimits amountLimits = resultBean.data.amountLimits.get(i);
                        AdapterItem adapterItem = new WithdrawNumAdapter.WithdrawNumItem();
                        adapterItem.setData(amountLimits);
                        fragment.mData.add(adapterItem);
                    }
                    fragment.mAdapter.setData(fragment.mData);
                    fragment.mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
