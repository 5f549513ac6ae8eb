/*
 * Lists withdrawal records in an endless RecyclerView, fetched 10 at a time with the id of the
 * last record received as the cursor. createContentView builds the views and listeners, then
 * starts the first load; load-more, the error view's retry and refreshData call initData again.
 * Results reach bindRecords, which appends or replaces rows in mData, manages the footer and shows
 * the empty or error state. Tapping the status of a record whose status is 2 opens the score page.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AdDisplayHelper;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.WithdrawListRequest;
import com.dorvatro.klmvideo.resultbean.WithdrawListResultBean;
import com.dorvatro.klmvideo.ui.adapter.WithdrawRecordAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class WithdrawRecordFragment extends KLMBaseFragment implements View.OnClickListener, OnLoadMoreListener, NetWorkErrorView.onRefreshClickListener, OnRecyclerViewItemClickListener {
    NetWorkErrorView errorView;
    EndlessRecyclerView recyclerView;

    private WithdrawRecordAdapter mAdapter;
    private List<AdapterItem> mData = new ArrayList<>();

    /**
     * Cursor for the next request; 0 means a first page, so bindRecords replaces rows instead of
     * appending.
     */
    private int lastRecordId;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and the adapter must exist before initData, because its callback uses
        // recyclerView, errorView and mAdapter.
        View v = inflater.inflate(R.layout.fragment_withdraw_record,container,false);
        initViews(v);
        bindAdapterListener();
        initData();
        return v;
    }

    @Override
    public void onClick(View v) {
        // No click targets are handled here
        v.getId();
    }

    private void initViews(View v) {
        errorView = (NetWorkErrorView) v.findViewById(R.id.network_error_view);
        // Loading stays shown until the first result binds or fails.
        errorView.setLoadingData();
        recyclerView = (EndlessRecyclerView) v.findViewById(R.id.recycle_withdraw_record);

        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(KLMApplication.getMainActivity()));
        recyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(),1, R.color.line_bg_gray,0,0));
        mAdapter = new WithdrawRecordAdapter(KLMApplication.getMainActivity(),mData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLoadMoreListener(this);
        RelativeLayout adLayout = (RelativeLayout) v.findViewById(R.id.withdraw_record_ad);
        AdDisplayHelper.loadBannerAd(adLayout, 0, 10003);
    }

    private void initData() {
        // The callback is set again on every call before the request goes out.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback<WithdrawListResultBean>() {
            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, WithdrawListResultBean result) {
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, WithdrawListResultBean result) {
                if (result != null) {
                    bindRecords(result);
                } else {
                    // A failed load keeps the rows already shown; the error view with retry
                    // replaces the list only when it is empty and the fragment is still added.
                    if (mData.size() == 0 && isAdded()) {
                        recyclerView.setVisibility(View.GONE);
                        errorView.setShowNetWorkError();
                        errorView.setonRefreshClickListener(WithdrawRecordFragment.this);
                    }
                }
            }
        });
        // Asks for 10 records after lastRecordId.
        WithdrawListRequest request = new WithdrawListRequest(lastRecordId,10);
        loader.loadHttp(request);
    }

    private void bindAdapterListener() {
        mAdapter.setItemClickListener(this);
    }

    void bindRecords(WithdrawListResultBean result) {
        // Ends the pending load-more and drops the footer before rebuilding, so the footer is
        // never doubled.
        recyclerView.setLoaded();
        EndlessListHelper.removeFootItem(mData);
        errorView.setGone();
        recyclerView.setVisibility(View.VISIBLE);
        if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
            // lastRecordId is still 0 only for a first-page request, so old rows are replaced.
            if (lastRecordId == 0) {
                mData.clear();
            }
            for (int i = 0;i < result.data.list.size();i++) {
                WithdrawListResultBean.Record date = result.data.list.get(i);
                AdapterItem<WithdrawListResultBean.Record> items = new WithdrawRecordAdapter.WithdrawRecordItem();
                items.setData(date);
                mData.add(items);
                // After the loop the cursor holds the id of the last record in the response.
                lastRecordId = date.id;
            }
            // A short page ends paging; a full page of 10 adds the footer and allows another
            // request, e.g. 10 records followed by an empty response ends in the else branch.
            if (result.data.list.size() < 10) {
                recyclerView.setLoadMoreEnable(false);
            } else {
                EndlessListHelper.addFootItem(mData);
                recyclerView.setLoadMoreEnable(true);
            }
        } else {
            EndlessListHelper.removeFootItem(mData);
            // An empty first page clears old rows; an empty later page keeps them and only turns
            // load-more off.
            if (lastRecordId == 0) {
                mData.clear();
            }
            recyclerView.setLoadMoreEnable(false);
            // The empty state appears only when no rows remain.
            if (mData.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                errorView.setWithdrawResultIsEmpty();
            }

        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        errorView.setGone();
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Repeat taps keyed on this class name are dropped.
        if (CommonUtils.isRepeatClick(WithdrawRecordFragment.class.getSimpleName()))
            return;

        switch (view.getId()) {
            case R.id.withdraw_record_status:
                // Only a Record tag with status 2 opens the score page, passing its amount and the
                // current top fragment.
                if (view.getTag() instanceof WithdrawListResultBean.Record) {
                    WithdrawListResultBean.Record data = (WithdrawListResultBean.Record) view.getTag();
                    if (data.status == 2) {
                        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                        PageNavigator.showScoreFragment(data.amount, fragment);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Resetting the cursor makes the next result replace the whole list.
     */
    public void refreshData() {
        lastRecordId = 0;
        initData();
    }
}
