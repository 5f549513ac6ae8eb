/*
 * Handles the server reply to a withdraw request. A reply that CommonUtils.isLoadSuccess accepts
 * shows a success toast, calls PageNavigator.showScoreFragment with the top fragment and lowers
 * the balance text by the chosen amount. Any other reply that is LOAD_SUCCESS with a body is
 * routed by its code to a dialog, a bottom sheet or a lottery info load. All remaining results
 * show a server error toast. Each listener created here receives this callback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class WithdrawLoadCallback2 implements IBeanLoader.ILoadCallback<BaseResponse> {
    final WithdrawFragment2 withdrawFragment;

    WithdrawLoadCallback2(WithdrawFragment2 withdrawFragment) {
        this.withdrawFragment = withdrawFragment;
    }

    /**
     * Cached replies are ignored; only the network result is acted on.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse cacheData) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse httpData) {
        if (CommonUtils.isLoadSuccess(state, httpData)) {
            ToastUtils.showToast("提现申请成功");
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();

            PageNavigator.showScoreFragment(withdrawFragment.selectedAmount.amount, fragment);
            // The balance text is in yuan, while selectedAmount.amount is in fen. For example, the
            // text "12.50" becomes 1250, minus an amount of 500 leaves 750, and formatFenToYuan
            // turns that back into text. The text must parse as a number.
            withdrawFragment.leaveValueView.setText(CommonUtils.formatFenToYuan(Double.valueOf(withdrawFragment.leaveValueView.getText().toString()) * 100 - withdrawFragment.selectedAmount.amount));
        } else if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && httpData != null) {
            // The codes are checked with separate ifs, and each branch matches one value, so at
            // most one branch runs; a code that matches none shows nothing.
            if (httpData.code == -1) {
                // Code -1 shows the server's msg in a one-button dialog, and the right button is
                // recoloured after the dialog is created.
                Dialog dialog = CommonUtils.showReportDialog(withdrawFragment.getActivity(), httpData.msg, "", "知道了", 1, new EmptyDialogListener(this));
                TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
                rightBtn.setTextColor(0xFFF5C603);
                dialog.show();
            }
            if (httpData.code == -1111) {
                // Code -1111 opens a sheet anchored to the bottom, built from the
                // bind_notify_dialog layout. The fl_bind_wechat and tv_bind_wechat listeners
                // receive the dialog, but the ll_bind_wechat listener does not.
                Dialog bottomDialog = new Dialog(KLMApplication.getMainActivity(), R.style.bottomDialog);
                View contentView = View.inflate(KLMApplication.getMainActivity(), R.layout.bind_notify_dialog, null);
                contentView.findViewById(R.id.fl_bind_wechat).setOnClickListener(new DismissDialogClickListener(this, bottomDialog));
                contentView.findViewById(R.id.ll_bind_wechat).setOnClickListener(new MyWithDrawClickListener(this));
                contentView.findViewById(R.id.tv_bind_wechat).setOnClickListener(new WithdrawDialogClickListener(this, bottomDialog));

                bottomDialog.setContentView(contentView);
                Window dialogWindow = bottomDialog.getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                // The sheet spans the full screen width.
                params.width = KLMApplication.screenWidth;
                params.height = (int) (KLMApplication.screenHeight - params.verticalMargin);
                int realScreenHeight = KLMApplication.screenHeight;
                if (CommonUtils.isNavigationBarHidden()) {
                    realScreenHeight = KLMApplication.screenHeight - BarUtils.getNavBarHeight();
                }
                // The height that takes effect is the screen height, minus BarUtils.getNavBarHeight() when the
                // navigation bar is hidden, minus the status bar height.
                params.height = realScreenHeight - BarUtils.getStatusBarHeight();

                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(params);
                bottomDialog.show();
            }
            if (httpData.code == -1112) {
                // Code -1112 shows a fixed message that no phone number is bound, instead of the
                // server's text.
                Dialog dialog = CommonUtils.showReportDialog(withdrawFragment.getActivity(), "没有绑定手机号", "", "知道了", 1, new EmptyDialogListener2(this));
                TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
                rightBtn.setTextColor(0xFFF5C603);
                dialog.show();
            }
            //余额不足
            if (httpData.code == -2013) {
                Dialog dialog = CommonUtils.showReportDialog(withdrawFragment.getActivity(), "余额不足", "", "知道了", 1, new EmptyDialogListener3(this));
                TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
                rightBtn.setTextColor(0xFFF5C603);
                dialog.show();
            }
            if (httpData.code == -2014) {
                // Code -2014, like -1, shows the server's own msg.
                Dialog dialog = CommonUtils.showReportDialog(withdrawFragment.getActivity(), httpData.msg, "", "知道了", 1, new EmptyDialogListener4(this));
                TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
                rightBtn.setTextColor(0xFFF5C603);
                dialog.show();
            }
            if (httpData.code == 200002) {
                // Code 200002 starts a lottery info load and passes it both this callback and the
                // response.
                PrestrainManager.loadLotteryInfo(new LotteryInfoCallback(this, httpData));
            }
        } else {
            // Reached when the state is not LOAD_SUCCESS or the body is null.
            ToastUtils.showToast("服务器异常，请稍后重试！");
        }
    }
}
