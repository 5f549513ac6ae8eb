/*
 * Click handler for one hobby label: when the holder has a listener, it tags the view with the
 * hobby string and reports the holder's current layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HobbyClickListener implements View.OnClickListener {

    final HobbyViewHolder viewHolder;

    final String hobby;

    HobbyClickListener(HobbyViewHolder hobbyViewHolder, String hobby) {
        viewHolder = hobbyViewHolder;
        this.hobby = hobby;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.mClickListener != null) {
            v.setTag(hobby);
            viewHolder.mClickListener.onRecyclerViewClick(v, viewHolder.rootView, viewHolder
                    .getLayoutPosition());
        }
    }
}
