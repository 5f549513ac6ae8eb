/*
 * Load callback that stores true under sp_key_interest_already_set in shared preferences once an
 * HTTP response arrives with code 0. Cache completions, null responses and nonzero codes write
 * nothing, so this callback can only ever set the flag to true.
 */
package com.dorvatro.klmvideo.viewholder;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class InterestSetupLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final LabelInterestViewHolder owner;

    InterestSetupLoadCallback(LabelInterestViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        if (response != null && response.code == 0) {
            SPUtils.getInstance().put("sp_key_interest_already_set", true);
        }

    }
}
