/*
 * Shows one withdrawal record: the amount formatted by formatFenToYuan, the creation time, and a
 * status badge. The badge's text, colour and background drawable depend on record.status being 2,
 * 3 or -2. The record is kept in mRecord so that onClick can attach it as the tag of a tapped
 * status view before forwarding the layout position to the item click listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.WithdrawListResultBean;

/**
 * 提币记录viewholder
 *
 */
public class WithdrawRecordViewHolder extends BaseViewHolder<WithdrawListResultBean.Record> implements View.OnClickListener {

    private TextView timeText;
    private TextView amountText;
    private TextView statusText;

    private WithdrawListResultBean.Record mRecord;

    /**
     * Stays null when the holder is built with the one-argument constructor.
     */
    private OnRecyclerViewItemClickListener itemClickListener;

    public WithdrawRecordViewHolder(View itemView) {
        super(itemView);
    }

    public WithdrawRecordViewHolder(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView() {
        timeText = (TextView) findViewById(R.id.withdraw_record_time);
        amountText = (TextView) findViewById(R.id.withdraw_record_num);
        statusText = (TextView) findViewById(R.id.withdraw_record_status);
    }

    @Override
    public void bindData(WithdrawListResultBean.Record data, int pos) {
        mRecord = data;
        // The amount goes through formatFenToYuan and gets the yuan sign as a prefix.
        amountText.setText("￥"+ CommonUtils.formatFenToYuan(mRecord.amount));
        timeText.setText(CommonUtils.formatDateTime(mRecord.createTime));
        if (mRecord.status == 2) {
            statusText.setText("提现中");
            statusText.setTextColor(Color.WHITE);
            // Badge drawables are loaded from the main activity's resources.
            statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_fcce21));
        } else if (mRecord.status == 3) {
            statusText.setText("已到账");
            statusText.setTextColor(Color.WHITE);
            statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_b3b3b3));
        } else if (mRecord.status == -2) {
            statusText.setText("提现失败");
            // The failure state uses grey text instead of the white used by the other two states.
            statusText.setTextColor(0xFFC5C5C5);
            statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_e5e5e5));
        } else {
            // Any other status clears the label text and background before returning, so a
            // recycled holder shows nothing from the record it showed before.
            statusText.setText("");
            statusText.setBackground(null);
            return;
        }
        // Each handled status ends by removing the status view's click listener; the default
        // branch returns before this line.
        statusText.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // Only the status view is handled; any other id is ignored.
        if (view.getId() == R.id.withdraw_record_status) {
            view.setTag(mRecord);
            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }

}
