/*
 * Restyles one BlackListViewHolder row once a load request ends. On a successful network result it
 * sets the row's user status to 0 and turns the action text back into the "拉黑" button, colours
 * included; cached results do nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class BlacklistLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        // Only a result that CommonUtils.isLoadSuccess accepts changes the row; a failed request
        // leaves the status and styling as they were.
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            holder.blackUser.status = 0;
            holder.actionText.setText("拉黑");
            holder.actionText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_selected));
            holder.actionText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_ff5a5f));
        }
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
    }

    BlacklistLoadCallback(BlackListViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The row this callback updates, fixed at construction.
     */
    final BlackListViewHolder holder;
}
