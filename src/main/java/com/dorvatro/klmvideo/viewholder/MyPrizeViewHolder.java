/*
 * Renders one prize record in two layouts chosen by award type. Type 1 is a cash prize with a yuan
 * amount and a fixed note; any other type is a gift with a contact line to claim it and a status
 * badge. Because rows are recycled, each branch sets the visibility of every view it toggles
 * rather than relying on the last item's state.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.MyPrizeResultBean;

import java.text.DecimalFormat;

public class MyPrizeViewHolder extends BaseViewHolder<MyPrizeResultBean.Award> implements View.OnClickListener {

    private TextView statusText;
    private TextView wechatNumText;
    private TextView amountText;
    private TextView dateText;
    private TextView nameText;
    private KLMImageView iconImage;
    private OnRecyclerViewItemClickListener clickListener;
    private TextView wechatLeftText;
    private TextView wechatRightText;

    public MyPrizeViewHolder(View itemview, OnRecyclerViewItemClickListener mListener) {
        this(itemview);
        this.clickListener = mListener;
    }

    public MyPrizeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        iconImage = (KLMImageView) findViewById(R.id.iv_withdraw_prize);
        nameText = (TextView) findViewById(R.id.award_name);
        amountText = (TextView) findViewById(R.id.award_name_num);
        dateText = (TextView) findViewById(R.id.award_overdue_date);
        wechatNumText = (TextView) findViewById(R.id.award_wechat_num);
        statusText = (TextView) findViewById(R.id.prize_record_status);
        wechatLeftText = (TextView) findViewById(R.id.award_wechat_left);
        wechatRightText = (TextView) findViewById(R.id.award_wechat_right);
    }

    @Override
    public void bindData(MyPrizeResultBean.Award award, int position) {
        // The icon URI is set for both award types.
        iconImage.setImageURI(award.icon);
        // Only type 1 is treated as cash; 0, 2 or any other value falls through to the gift
        // layout.
        if (award.type == 1){
            nameText.setText("现金红包");
            new DecimalFormat("######0");
            // The amount passes through CommonUtils.formatFenToYuan and is shown after a yuan
            // sign.
            amountText.setText("￥"+ CommonUtils.formatFenToYuan(award.amount));
            amountText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            // The status badge is hidden for cash prizes; only gifts show one.
            statusText.setVisibility(View.GONE);
            dateText.setText("已存入到当前零钱中");
            String centerRight = "中奖时间:  " + CommonUtils.formatDate(award.createTime);
            wechatNumText.setText(centerRight);
            wechatLeftText.setVisibility(View.GONE);
            wechatRightText.setVisibility(View.GONE);
            // Negative ints here are packed ARGB colors, passed straight to setTextColor.
            dateText.setTextColor(-6842473);
            wechatNumText.setTextColor(-6842473);
        }else {
            wechatLeftText.setVisibility(View.VISIBLE);
            wechatRightText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            amountText.setVisibility(View.GONE);
            dateText.setTextColor(-6842473);
            wechatNumText.setTextColor(-6842473);
            nameText.setText(award.name);
            String centerRight = "中奖时间:  " + CommonUtils.formatDate(award.createTime);
            wechatNumText.setText(centerRight);
            // The prefix "添加微信:  " is 7 chars (four characters, a colon and two spaces), which is
            // why the color span below starts at index 7.
            String right = "添加微信:  " + award.contact + "领取礼物";
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(right);
            // The span covers exactly the contact, e.g. contact "abc" colors indices 7 to 10;
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at its end take the color too.
            textBuilder.setSpan(new ForegroundColorSpan(-9919454),
                    7, 7 + award.contact.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            dateText.setText(textBuilder);
            wechatLeftText.setVisibility(View.GONE);
            wechatRightText.setVisibility(View.GONE);
            // Made visible first so the branches below only have to hide it for unknown statuses.
            statusText.setVisibility(View.VISIBLE);

            // Overdue takes precedence over status. For a status other than 1 or 2, statusText
            // is hidden.
            if (award.overdue){
                statusText.setText("已过期");
                statusText.setTextColor(-3815995);
                // Drawables come from the main activity's resources rather than the item view's
                // context.
                statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_e5e5e5));
            }else {
                if (award.status == 1){
                    statusText.setText("待领取");
                    statusText.setTextColor(-1);
                    statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_b3b3b3));
                }else if (award.status == 2){
                    statusText.setText("已发货");
                    statusText.setTextColor(-1);
                    statusText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_797979));
                }else {
                    statusText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
