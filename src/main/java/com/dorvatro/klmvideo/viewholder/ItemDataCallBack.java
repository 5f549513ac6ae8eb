/*
 * Result callback for a dialog action on a MyAttentionViewHolder. On success it reports an item
 * click on the holder's follow view at its current layout position, and on failure it shows a
 * resource toast.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ItemDataCallBack implements DataCallBack {
    final TopicDialogListener dialogListener;

    ItemDataCallBack(TopicDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {
        // The holder is reached through the dialog listener that created this callback, and with
        // no item click listener set, success does nothing.
        if (dialogListener.holder.itemClickListener != null) {
            dialogListener.holder.itemClickListener.onItemClick(dialogListener.holder.followView,
                    dialogListener.holder.getLayoutPosition());
        }
    }

    @Override
    public void onFail() {
        ToastUtils.showResToast(R.string.action_failed);
    }
}
