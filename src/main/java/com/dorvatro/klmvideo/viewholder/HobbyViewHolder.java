/*
 * Binds a hobby name to a text label and marks it selected when the top fragment on the stack is a
 * HomeLabelFragment whose interest names contain it. Clicks go through a HobbyClickListener that
 * carries the name.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;

public class HobbyViewHolder extends BaseViewHolder<String> {
    private TextView hobbyNameText;
    OnRecyclerViewClickListener mClickListener;

    public HobbyViewHolder(View view, OnRecyclerViewClickListener clickListener) {
        super(view);
        mClickListener = clickListener;
    }

    @Override
    public void initView() {
        hobbyNameText = (TextView) findViewById(R.id.hobby_name_text);
    }


    @Override
    public void bindData(String name, int position) {

        // Color and selected state change only when the top fragment is a HomeLabelFragment;
        // otherwise the label keeps whatever state a previous bind left on it.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof HomeLabelFragment) {
            if (((HomeLabelFragment) fragment).getInterestNames().contains(name)) {
                hobbyNameText.setTextColor(0xFFFFFFFF);
                hobbyNameText.setSelected(true);
            } else {
                hobbyNameText.setTextColor(0xFF363636);
                hobbyNameText.setSelected(false);
            }
        }

        hobbyNameText.setText(name);
        // A new listener on each bind keeps the click tied to the name now shown, since this
        // holder can be rebound to another name.
        hobbyNameText.setOnClickListener(new HobbyClickListener(this, name));
    }

}
