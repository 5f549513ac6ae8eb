/*
 * Shows a horizontal list of scene items inside one row of an outer list. initView builds the
 * inner RecyclerView once with a horizontal layout, a SceneAdapter and an attach listener for
 * exposure events; bindData keeps only user and topic items, numbers them for analytics and resets
 * the inner list to its start.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.item.SceneItemInfo;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.ui.adapter.SceneAdapter;
import com.dorvatro.klmvideo.widget.DisAllowInterceptRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景横向列表 ViewHolder
 */

public class SceneListViewHolder extends BaseViewHolder<List<HomeLabelVideoResultBean.SceneItem>> {

    private SceneAdapter mAdapter;
    private DisAllowInterceptRecyclerView mRecyclerView;

    public SceneListViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
    }

    @Override
    public void initView() {
        mRecyclerView = (DisAllowInterceptRecyclerView) findViewById(R.id.scene_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SceneAdapter(KLMApplication.getMainActivity());
        mRecyclerView.addOnChildAttachStateChangeListener(new SceneAttachListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only these two types have a tap action in SceneItemClickListener, and items of any other
     * type are left out of the list.
     */
    private boolean isClickableType(String type) {
        return "user".equals(type) || "topic".equals(type);
    }

    @Override
    public void bindData(List<HomeLabelVideoResultBean.SceneItem> bean, int position) {
        // A null or empty list leaves the adapter as it was, so the previous items stay on screen.
        if (bean != null && bean.size() > 0) {
            List<AdapterItem> items = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                HomeLabelVideoResultBean.SceneItem sceneItem = bean.get(i);
                if (isClickableType(sceneItem.type)) {
                    // Index counts from 1 over the whole input, skipped items included: for [user,
                    // video, topic] the two kept items get 1 and 3.
                    sceneItem.eventIndex = i + 1;
                    sceneItem.eventPageNo = 1;
                    AdapterItem<HomeLabelVideoResultBean.SceneItem> item = new SceneItemInfo();
                    // count is the full input size, skipped items included; SceneViewHolder
                    // compares it with its layout position to choose the last-item margins.
                    sceneItem.count = bean.size();
                    item.setData(sceneItem);
                    items.add(item);
                }
            }
            mAdapter.setData(items);
            mAdapter.notifyDataSetChanged();
            // Recycled rows would otherwise keep the previous horizontal scroll offset.
            mRecyclerView.scrollToPosition(0);
        }
    }
}
