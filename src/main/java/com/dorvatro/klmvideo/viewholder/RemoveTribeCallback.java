/*
 * Receives the result of the block-user request sent by RemoveTribeDialogListener. On success it
 * sets the row's user status to 1 and restyles the action button, reaching the BlackListViewHolder
 * through that listener.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class RemoveTribeCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final RemoveTribeDialogListener dialogListener;

    /**
     * Instantiates a new Remove tribe callback.
     *
     * @param dialogListener the dialog listener
     */
    RemoveTribeCallback(RemoveTribeDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Cached results are ignored; only the network result changes the row.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE LOAD_STATE, BaseResponse baseResponse) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, BaseResponse baseResponse) {
        if (CommonUtils.isLoadSuccess(result, baseResponse)) {
            // On success the bean's status becomes 1 and the button gets the text "移出" with a
            // color and border from the main activity's resources. A failed load leaves all of
            // these unchanged.
            dialogListener.viewHolder.blackUser.status=1;
            dialogListener.viewHolder.actionText.setText("移出");
            dialogListener.viewHolder.actionText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.bottom_normal));
            dialogListener.viewHolder.actionText.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_bg_strock_979797));
        }
    }
}
