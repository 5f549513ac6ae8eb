/*
 * Hosts a horizontal list of followed authors and topics inside one row of an outer list, plus a
 * "more" button. initView builds the inner list and its adapter once. bindData wraps each
 * AuthorsItem in an adapter item, replaces the adapter's contents and passes the outer click
 * listener on, so taps inside the strip reach the same callback. A tap on the more button reports
 * the row's root view and layout position, and the click is handed to the analytics aspect in a
 * finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;
import com.dorvatro.klmvideo.ui.adapter.AttentionAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AttentionAuthorsListHolder extends BaseViewHolder<List<AttentionAuthorsResultBean.AuthorsItem>> implements
        View.OnClickListener {
    private OnRecyclerViewClickListener clickListener;
    private AttentionAdapter mAdapter;
    private List<AdapterItem> mData = new ArrayList<>();

    public AttentionAuthorsListHolder(View itemView,
                                      OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        EndlessRecyclerView authorsRecyclerView = (EndlessRecyclerView) findViewById(R.id.attention_authors_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(KLMApplication.getMainActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        authorsRecyclerView.setLayoutManager(manager);
        // Load-more is off; the strip only shows what bindData supplies.
        authorsRecyclerView.setLoadMoreEnable(false);
        mAdapter = new AttentionAdapter(KLMApplication.getMainActivity());
        authorsRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.attention_more).setOnClickListener(this);
    }

    @Override
    public void bindData(List<AttentionAuthorsResultBean.AuthorsItem> data, int position) {
        // Set on every bind, so the adapter always holds this holder's listener before any item is
        // shown.
        mAdapter.setClickListener(clickListener);
        // mData is reused across binds; clearing it first keeps items from an earlier bind from
        // piling up. For example, binding 3 items and then 2 leaves 2, not 5.
        mData.clear();
        for (int i = 0; i < data.size(); i++) {
            AttentionAuthorsResultBean.AuthorsItem authorsItem = data.get(i);
            AdapterItem<AttentionAuthorsResultBean.AuthorsItem> item = new AttentionAdapter.AttentionAuthorItemType();
            item.setData(authorsItem);
            mData.add(item);
        }
        mAdapter.setData(mData);
        // Full refresh, so every inner item is redrawn for the new row data.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The join point is built before the body so the finally block can report it however the
        // body ends.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            if (clickListener != null) {
                clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Assigned by the static block below; static initialization finishes before any instance can
     * receive a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("AttentionAuthorItemViewHolder.java", AttentionAuthorsListHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.AttentionAuthorItemViewHolder", "android.view.View", "v", "", "void"), 63);
    }
}
