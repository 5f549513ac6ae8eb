/*
 * Shows one selectable withdrawal amount as a chip and, when the amount is usable, reports taps to
 * the item listener with the bound AmountLimits attached as the view's tag. Unusable amounts are
 * grayed and have their click listener removed. This matters because the same view may have been
 * usable for a previously bound item.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.WithdrawConfigResultBean;

public class WithdrawNumViewHolder extends BaseViewHolder<WithdrawConfigResultBean.AmountLimits> implements View.OnClickListener {
    private TextView withdrawNumText;
    private OnRecyclerViewItemClickListener clickListener;
    private WithdrawConfigResultBean.AmountLimits amountLimits;
    public WithdrawNumViewHolder(View itemView, OnRecyclerViewItemClickListener mListener) {
        this(itemView);
        this.clickListener = mListener;
    }

    public WithdrawNumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        withdrawNumText = (TextView) findViewById(R.id.tv_withdraw_num);
    }

    @Override
    public void bindData(WithdrawConfigResultBean.AmountLimits amountLimits, int position) {
        this.amountLimits = amountLimits;
        // AbsoluteSizeSpan(50) is 50 pixels, since the int constructor does not use dip.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
        SpannableString span = new SpannableString(CommonUtils.formatFenToYuan(amountLimits.amount)+ "元");
        // The span ends before the suffix, so only the number is enlarged, e.g. "10" plus "元"
        // sizes indices 0 to 2 and leaves the suffix at the view's own size.
        span.setSpan(sizeSpan, 0, CommonUtils.formatFenToYuan(amountLimits.amount).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        withdrawNumText.setText(span);
        if (amountLimits.use){
            //绑定字体颜色文字
            withdrawNumText.setTextColor(-13421773);
            withdrawNumText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_withdraw_num));
            withdrawNumText.setOnClickListener(this);
        }else {
            withdrawNumText.setTextColor(-2565928);
            withdrawNumText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_withdraw_num_gray));
            withdrawNumText.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_num:
                // The tag carries the bound limits, so the listener gets the amount from the view
                // rather than by position.
                v.setTag(amountLimits);
                clickListener.onItemClick(v, getLayoutPosition());
                break;
        }
    }
}
