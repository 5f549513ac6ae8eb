package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class HobbySaveLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final HomeLabelHobbyViewHolder holder;

    HobbySaveLoadCallback(HomeLabelHobbyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse baseResponse) {
        if(CommonUtils.isLoadSuccess(state, baseResponse)){
            holder.notifyFragmentPosition();
        } else{
            String text = "保存失败 点击重试";
            // The flag is written as false on this failure path, so the user is asked again.
            SPUtils.getInstance().put(
                    "sp_key_hobby_is_chosen",
                    false);
            holder.confirmButton.setText(text);
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.confirmButton.getText().toString());
            // The text is nine characters long: indices 0 to 3 get the dark colour and 5 to 8 the
            // red one, and the space at index 4 stays uncoloured. These fixed indices only fit
            // this exact text.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a5f")), 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.confirmButton.setText(builder);
        }
    }
}
