/*
 * Row that hosts a horizontal endless list. initView finds the list once, and every bind gives it
 * a new horizontal layout manager, turns load-more off, and attaches a new HotTribeNameAdapter
 * built from the main activity. The bound item and position are not passed on to the list.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.adapter.HotTribeNameAdapter;

public class RecyclerViewHolder extends BaseViewHolder<HotResultBean.News> {

    private EndlessRecyclerView recyclerView;
    private HotTribeNameAdapter mAdapter;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        recyclerView = (EndlessRecyclerView) findViewById(R.id.hot_tribe_recyclerview);
    }

    @Override
    public void bindData(HotResultBean.News item, int position) {
        // Rebuilt on every bind, so a recycled row always gets a new layout manager rather than
        // keeping the previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLoadMoreEnable(false);
        // A new adapter is created per bind with only the activity, so any adapter state from an
        // earlier bind is dropped.
        mAdapter = new HotTribeNameAdapter(KLMApplication.getMainActivity());
        recyclerView.setAdapter(mAdapter);
    }
}
