/*
 * Click handler for one message row: it tags the clicked view with its message and forwards the
 * view and the holder's current layout position to the holder's item click listener, when one is
 * set.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

class MessageItemClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The tag is written first so that the listener receives the message through the view.
        view.setTag(this.message);
        if (this.holder.itemClickListener != null) {
            this.holder.itemClickListener.onItemClick(view, this.holder.getLayoutPosition());
        }
    }

    final MyMessageViewHolder holder;
    final MessageListResultBean.Data.Message message;

    MessageItemClickListener2(MyMessageViewHolder holder, MessageListResultBean.Data.Message message) {
        this.holder = holder;
        this.message = message;
    }
}
