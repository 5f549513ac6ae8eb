/*
 * Receives the HTTP result of a bind request made for WithdrawFragment2. On success it shows a
 * confirmation toast and reloads the fragment through initData. When the load itself succeeded but
 * the server answered code -1, it shows the server's msg instead. Any other outcome is silent.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class BindResultLoadCallback  implements IBeanLoader.ILoadCallback<BaseResponse> {
    final WithdrawFragment2 withdrawFragment2;

    BindResultLoadCallback(WithdrawFragment2 withdrawFragment2) {
        this.withdrawFragment2 = withdrawFragment2;
    }

    /**
     * Cached responses are ignored, so only the network result has any effect.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if(CommonUtils.isLoadSuccess(loadState,response)){
            ToastUtils.showToast("绑定成功");
            withdrawFragment2.initData();
        }else if(loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && (response!=null && response.code == -1)) {
            ToastUtils.showToast(response.msg);
        }
    }
}
