/*
 * Shows the in-progress screen after a withdraw request: a title bar with a back button, the
 * amount converted from fen to yuan, and a banner ad. The amount is read while the view is built,
 * so setAmount must be called before createContentView runs, or 0 is shown.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AdDisplayHelper;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

public class WithdrawProgressFragment extends KLMBaseFragment implements View.OnClickListener {

    /**
     * The amount in fen, as passed to formatFenToYuan; it stays 0 until setAmount is called.
     */
    private double amount;

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_withdraw_progress, container, false);
        setupViews(itemView);
        adjustView(itemView);
        return itemView;
    }

    private void setupViews(View itemView) {
        TextView tvTopBarTitle = (TextView) itemView.findViewById(R.id.top_bar_title);
        itemView.findViewById(R.id.rl_top_bar_back).setOnClickListener(this);
        tvTopBarTitle.setText("提现");
        TextView tvWithdrawProcessNum = (TextView) itemView.findViewById(R.id.tv_withdraw_process_num);
        // The text is set only here, so calling setAmount after the view exists does not update
        // it.
        tvWithdrawProcessNum.setText("￥" + CommonUtils.formatFenToYuan(amount));
        RelativeLayout withdrawPbAd = (RelativeLayout) itemView.findViewById(R.id.withdraw_pb_ad);
        // The ad is loaded into the withdraw_pb_ad container as part of building the view.
        AdDisplayHelper.loadBannerAd(withdrawPbAd, 0, 10003);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar back view is handled, and clicks on any other view are ignored.
        if (v.getId() == R.id.rl_top_bar_back) {
            handleBackPress();
        }
    }
}
