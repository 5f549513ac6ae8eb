/*
 * Marks one withdraw amount as selected. Every laid-out amount row whose amountLimits entry has
 * use set gets the boder_withdraw_num background and dark text. The clicked view then gets the
 * bg_withdraw_num background and text colour 0xFFF4C30E.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;

class WithdrawButtonUpdater implements Runnable {
    private final WithdrawFragment2 withdrawFragment;
    private final View view;

    WithdrawButtonUpdater(WithdrawFragment2 withdrawFragment, View view) {
        this.withdrawFragment = withdrawFragment;
        this.view = view;
    }

    @Override
    public void run() {
        // Rows whose limit has use false keep their look; for example, with three amounts where
        // only the second has use false, rows 0 and 2 are reset and row 1 is left as it is.
        for (int i = 0; i < withdrawFragment.mData.size(); i++) {
            // Assumes amountLimits has an entry for every index of mData; rows that are not laid
            // out are skipped.
            if (withdrawFragment.withdrawConfig != null && withdrawFragment.withdrawConfig.data != null && withdrawFragment.withdrawConfig.data.amountLimits != null && withdrawFragment.withdrawConfig.data.amountLimits.get(i).use) {
                RecyclerView.ViewHolder holder = withdrawFragment.amountRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    continue;
                }
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_withdraw_num);
                textView.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_withdraw_num));
                textView.setTextColor(0xFF333333);
            }
        }

        // This view is styled after the loop, so if the loop reset it, the selected look still
        // wins.
        view.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.bg_withdraw_num));
        ((TextView) view).setTextColor(0xFFF4C30E);
    }
}
