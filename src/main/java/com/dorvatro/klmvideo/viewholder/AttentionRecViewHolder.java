/*
 * Binds one recommended-channel row: a name, an author count, a horizontal list of authors and a
 * follow-all button. initView builds the horizontal RecyclerView and its AttentionAdapter once per
 * holder. bindData refills the holder's two reusable lists from the bean, wrapping each author as
 * an adapter item and collecting the ids of authors not yet followed. That id list becomes the
 * follow-all view's tag, and the button is hidden when the list is empty. A click hands the tagged
 * view and this row's layout position to the shared listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;
import com.dorvatro.klmvideo.ui.adapter.AttentionAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionRecViewHolder extends BaseViewHolder<AttentionRecResultBean.Item> implements View.OnClickListener {

    private TextView channelView;
    private TextView authorNumView;
    private TextView followAllView;
    private AttentionAdapter mAdapter;
    /**
     * The same list instance is cleared and refilled on every bind and passed to the adapter each
     * time.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    /**
     * The follow-all view's tag points at this very list, so its contents change whenever this
     * holder is bound again.
     */
    private List<String> followIds = new ArrayList<>();


    private OnRecyclerViewClickListener clickListener;

    public AttentionRecViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        channelView = (TextView) findViewById(R.id.att_rec_item_channel);
        authorNumView = (TextView) findViewById(R.id.att_rec_item_author_num);
        followAllView = (TextView) findViewById(R.id.att_rec_item_followall);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.att_rec_item_recyclerview);
        // Both the layout manager and the adapter use the main activity as their context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new AttentionAdapter(KLMApplication.getMainActivity());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindData(AttentionRecResultBean.Item bean, int position) {
        channelView.setText(bean.name);
        authorNumView.setText("（" + bean.num + "个作者）");
        // Set on every bind so taps inside the author list reach the same listener as the
        // follow-all button.
        mAdapter.setClickListener(clickListener);
        followIds.clear();
        mData.clear();
        for (int i = 0; i < bean.list.size(); i++) {
            AdapterItem item = new AttentionAdapter.AttentionUserItemType();
            item.setData(bean.list.get(i));
            mData.add(item);
            // collect authors not followed yet for the "follow all" button
            if (!bean.list.get(i).isFollow) followIds.add(bean.list.get(i).id);
        }
        followAllView.setTag(followIds);
        followAllView.setOnClickListener(this);
        // Example: a channel of 3 authors who are all followed adds no ids, so the button is GONE;
        // if one is unfollowed, it shows.
        followAllView.setVisibility(followIds.size() == 0 ? View.GONE : View.VISIBLE);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener was given.
        if (clickListener != null)
            clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
    }
}
