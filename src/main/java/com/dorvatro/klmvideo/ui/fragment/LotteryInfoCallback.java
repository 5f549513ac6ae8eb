/*
 * Shows the withdraw result dialog once lottery info has been fetched, using the message of the
 * withdraw response this callback was built with. The form of the dialog depends on
 * PrestrainManager.lotteryStart: when xcxTurnOn is set it gets a second button label, type 0 and
 * ShareDialogListener; otherwise it gets an empty label, type 1 and a listener that does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class LotteryInfoCallback implements OnLotteryInfoGeted {
  final WithdrawLoadCallback2 withdrawLoadCallback2;
  final BaseResponse result;

  LotteryInfoCallback(final WithdrawLoadCallback2 withdrawLoadCallback2, final BaseResponse result) {
    this.withdrawLoadCallback2 = withdrawLoadCallback2;
    this.result = result;
  }

  @Override
  public void onLotteryInfoGeted() {
    // If the lottery info or its data is still null, no dialog is shown.
    if (PrestrainManager.lotteryStart != null && PrestrainManager.lotteryStart.data != null) {
      if (PrestrainManager.lotteryStart.data.xcxTurnOn) {
        CommonUtils.showWithdrawDialog(this.withdrawLoadCallback2.withdrawFragment.getActivity(), this.result.msg, "知道了", "天天快听提现", 0, new ShareDialogListener(this));
      } else {
        CommonUtils.showWithdrawDialog(this.withdrawLoadCallback2.withdrawFragment.getActivity(), this.result.msg, "知道了", "", 1, new EmptyDialogListener5(this));
      }
    }
  }

}
