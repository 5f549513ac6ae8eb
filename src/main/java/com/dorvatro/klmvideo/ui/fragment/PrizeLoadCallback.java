/*
 * Handles the prize list response for MyPrizeFragment. Only a successful network load with code 0
 * is rendered, and cached results are ignored. Every other outcome hides the list and shows the
 * data error view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.MyPrizeResultBean;

class PrizeLoadCallback implements IBeanLoader.ILoadCallback<MyPrizeResultBean> {
    final MyPrizeFragment fragment;

    PrizeLoadCallback(MyPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE status, MyPrizeResultBean result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE status, MyPrizeResultBean result) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == status && null != result && 0 == result.code) {
            fragment.renderPrizeResult(result);
        } else {
            // A server message is shown only when the request succeeded but returned a nonzero
            // code with a non-empty msg; transport failures show no toast.
            if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == status && null != result && !TextUtils.isEmpty(result.msg)) {
                ToastUtils.showToast(result.msg);
            }
            fragment.mRecyclerView.setVisibility(View.GONE);
            fragment.errorView.setDataError();
        }
    }
}
