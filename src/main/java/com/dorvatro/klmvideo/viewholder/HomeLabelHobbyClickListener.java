package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class HomeLabelHobbyClickListener implements View.OnClickListener {

    final HomeLabelHobbyViewHolder holder;

    HomeLabelHobbyClickListener(HomeLabelHobbyViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Handled the same way as a successful hobby save in HobbySaveLoadCallback.
     */
    @Override
    public void onClick(View v) {
        holder.notifyFragmentPosition();
    }
}
