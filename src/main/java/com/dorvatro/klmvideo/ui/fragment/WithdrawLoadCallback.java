/*
 * Receives the withdraw record list for WithdrawRecordFragment. Only the network result is used,
 * and the cache result is ignored. A successful load binds the records; any other outcome hides
 * the list and shows the empty-result view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.WithdrawListResultBean;

class WithdrawLoadCallback implements IBeanLoader.ILoadCallback<WithdrawListResultBean> {
  final WithdrawRecordFragment withdrawRecordFragment;

  WithdrawLoadCallback(final WithdrawRecordFragment withdrawRecordFragment) {
    this.withdrawRecordFragment = withdrawRecordFragment;
  }

  @Override
  public void onCacheComplete(IBeanLoader.LOAD_STATE state, WithdrawListResultBean result) {
  }

  @Override
  public void onHttpComplete(IBeanLoader.LOAD_STATE state, WithdrawListResultBean result) {
    if (CommonUtils.isLoadSuccess(state, result)) {
      this.withdrawRecordFragment.bindRecords(result);
    } else {
      // A toast appears only when the request completed but the result was not a success and
      // carries a message; other failures show only the empty view.
      if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && result != null && !TextUtils.isEmpty(result.msg)) {
        ToastUtils.showToast(result.msg);
      }
      this.withdrawRecordFragment.recyclerView.setVisibility(View.GONE);
      this.withdrawRecordFragment.errorView.setWithdrawResultIsEmpty();
    }
  }

}
