/*
 * Callback for the verification-code request from BindPhoneFragment: cached results are ignored,
 * and after a successful HTTP load it toasts a fixed success message when code is 0, otherwise the
 * server's msg when one is present.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.MobileLoginCodeResultBean;

class MobileLoginCodeCallback implements IBeanLoader.ILoadCallback<MobileLoginCodeResultBean> {
    final BindPhoneFragment bindPhoneFragment;

    MobileLoginCodeCallback(BindPhoneFragment bindPhoneFragment) {
        this.bindPhoneFragment = bindPhoneFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, MobileLoginCodeResultBean mobileLoginCodeResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, MobileLoginCodeResultBean result) {
        if(IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && result != null && result.code == 0) {
            ToastUtils.showToast("验证码发送成功");
        } else if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(result.msg);
        }
    }
}
