/*
 * Row that shows only a group's member count. Because initView does nothing, the text view is
 * looked up again on every bind.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class GroupMemberCountHolder extends BaseViewHolder<Long> {
    public GroupMemberCountHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData(Long memberCount, int pos) {
        TextView textView = (TextView) findViewById(R.id.item_group_member_count);
        // The count is wrapped in a fixed phrase, so 25 is shown as "部落成员25人".
        textView.setText("部落成员" + memberCount + "人");
    }
}
