/*
 * Handles the server reply to a phone-binding request. A successful load with code 0 shows a
 * success toast and closes the bind-phone screen through the listener's fragment. A successful
 * load with any other code shows the server's msg, if it has one.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class BindPhoneCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final BindPhoneClickListener bindPhoneClickListener;

    BindPhoneCallback(BindPhoneClickListener bindPhoneClickListener) {
        this.bindPhoneClickListener = bindPhoneClickListener;
    }

    /**
     * Cached results are ignored; only the network reply drives the UI.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse cacheData) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse httpData) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && (httpData != null) && (httpData.code == 0)) {
            ToastUtils.showToast("绑定成功");
            bindPhoneClickListener.bindPhoneFragment.handleBackPress();
        } else if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && (httpData != null) && !TextUtils.isEmpty(httpData.msg)) {
            ToastUtils.showToast(httpData.msg);
        }
    }
}
