/*
 * Toggles an interest tag in a multi-tag view and keeps the holder's shared selection and confirm
 * button in step. A selected tag is deselected, restyled and removed from the static
 * selectedInterests collection. An unselected tag is selected, styled for the boy or girl mode,
 * and added. After each add the confirm button is enabled with the holder as its click listener;
 * it is disabled when a removal leaves the collection empty.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.widget.MultipleTextView;

import java.util.List;

class InterestTagClickListener implements MultipleTextView.OnMultipleTVItemClickListener {
    final LabelInterestViewHolder holder;
    final List tags;

    InterestTagClickListener(LabelInterestViewHolder labelInterestViewHolder, List list) {
        this.holder = labelInterestViewHolder;
        this.tags = list;
    }

    @Override
    public void onMultipleTVItemClick(View view, int position) {
        // The view's own selected flag decides which way the toggle goes.
        if (((TextView) view).isSelected()) {
            ((TextView) view).setBackgroundResource(R.drawable.label_interest_text_bg);
            ((TextView) view).setTextColor(-13224394);
            ((TextView) view).setSelected(false);
            // In boy mode the tag text comes from tags, otherwise from the holder's girl interest
            // list, so position must index whichever list is being shown.
            if (LabelInterestViewHolder.boySelected) {
                LabelInterestViewHolder.selectedInterests.remove(this.tags.get(position));
            } else {
                LabelInterestViewHolder.selectedInterests.remove(holder.mData.getGirlInterest().get(position));
            }
            // Only an emptied selection resets and disables the confirm button; removing one of
            // several tags leaves it active.
            if (LabelInterestViewHolder.selectedInterests.size() == 0) {
                this.holder.confirmButton.setBackgroundResource(R.drawable.label_interest_confirm_btn);
                this.holder.confirmButton.setTextColor(-6842473);
                this.holder.confirmButton.setOnClickListener(null);
                return;
            }
            return;
        }
        ((TextView) view).setTextColor(-1);
        ((TextView) view).setSelected(true);
        // The confirm button takes the same boy or girl background as the tag just selected.
        if (LabelInterestViewHolder.boySelected) {
            LabelInterestViewHolder.selectedInterests.add((String) this.tags.get(position));
            ((TextView) view).setBackgroundResource(R.drawable.label_interest_text_bg_boy);
            this.holder.confirmButton.setBackgroundResource(R.drawable.label_interest_text_bg_boy);
        } else {
            LabelInterestViewHolder.selectedInterests.add((String) this.holder.mData.getGirlInterest().get(position));
            ((TextView) view).setBackgroundResource(R.drawable.label_interest_text_bg_girl);
            this.holder.confirmButton.setBackgroundResource(R.drawable.label_interest_text_bg_girl);
        }
        this.holder.confirmButton.setTextColor(-1);
        // The holder itself handles the confirm click once at least one interest is chosen.
        this.holder.confirmButton.setOnClickListener(this.holder);
    }
}
