/*
 * Result callback for a topic dialog action. On success it forwards a click on the topic holder's
 * follow view, with the holder's current layout position, to the item listener if one is set. On
 * failure it shows an action-failed toast. It reaches the holder through the TopicDialogListener
 * it was created with.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ItemClickCallback implements DataCallBack {
    final TopicDialogListener dialogListener;

    ItemClickCallback(TopicDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        if (dialogListener.holder.itemClickListener != null) {
            dialogListener.holder.itemClickListener.onItemClick(dialogListener.holder.followView, dialogListener.holder.getLayoutPosition());
        }
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }
}
