/*
 * Shows the user's collected videos as a paged list with pull-to-refresh, load-more and an edit
 * mode for deleting several items at once. initData asks VideoManager for 10 collections per page,
 * sending the current page and the last seen collection id. CollectHandler treats message 1000,
 * carrying a List<Collection>, as a loaded page for showCollections and 1001 as a failed load. The
 * fields page, lastCollectId, mData and isEdit are shared by loading, refreshing, editing and
 * deleting. A broadcast receiver for "collect_state_added" is registered in createContentView and
 * unregistered in onDestroy, and onResume refreshes once whenever needRefresh is set.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.CollectionItemInfo;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.listener.StateListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Collection;
import com.dorvatro.klmvideo.ui.adapter.CollectAdapter;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class MyCollectFragment2 extends KLMBaseFragment implements OnLoadMoreListener, View.OnClickListener, OnRecyclerViewItemDeleteListener, OnRecyclerViewClickListener, OnRecyclerViewItemLongClickListener, NetWorkErrorView.onRefreshClickListener {

    RefreshLayout refreshLayout;
    EndlessRecyclerView recyclerView;
    private CollectAdapter mAdapter;
    private NetWorkErrorView networkErrorView;

    private View editLayout;
    private TextView deleteButton;
    /**
     * Count of rows checked in edit mode; it drives the delete button's colour and text, is kept
     * at zero or above, and is set back to zero by resetDeleteButton.
     */
    private int mCheckedNum;
    private StateListener stateListener;
    private boolean isEdit;
    /**
     * Id of the last collection received, sent with the next request; showCollections sets it to
     * the last item of each batch.
     */
    long lastCollectId;
    /**
     * One-based page number: onLoadMore increments it, a failed or offline load decrements it when
     * above 1, and a retry or an emptied list resets it to 1.
     */
    int page = 1;
    /**
     * Adapter rows, each normally wrapping a Collection; loops that cast to Collection skip rows
     * whose data is null.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    /**
     * Static, holding the fragment only through a WeakReference, so a pending message does not
     * keep the fragment reachable; messages that arrive after it is collected are dropped.
     */
    static final class CollectHandler extends Handler {

        WeakReference<MyCollectFragment2> fragmentRef;

        CollectHandler(MyCollectFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCollectFragment2 fragment = fragmentRef.get();
            if (fragment == null) return;
            // Both outcomes stop the refresh spinner and clear the loading flag first, so that a
            // later pull or load-more can start.
            fragment.refreshLayout.setRefreshing(false);
            fragment.recyclerView.setLoaded();
            switch (msg.what) {
                case 1000: {
                    // Pull-to-refresh stays disabled while editing; initViews disables it until
                    // the first page arrives here.
                    if (!fragment.isEdit) {
                        fragment.refreshLayout.setEnabled(true);
                    }
                    List<Collection> records = (List<Collection>) msg.obj;
                    fragment.showCollections(records);
                    break;
                }

                case 1001: {
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page again; page 1 is never lowered.
                    if (fragment.page > 1) {
                        fragment.page--;
                    }
                    if (!AccountManager.isLogin()) {
                        fragment.refreshLayout.setRefreshing(false);
                        fragment.recyclerView.setLoaded();
                    }
                    //如果请求失败就从结束加载动画
                    EndlessListHelper.removeFootItem(fragment.mData);
                    fragment.mAdapter.setData(fragment.mData);
                    fragment.mAdapter.notifyDataSetChanged();
                    // 请求失败，则提示网络错误
                    if (fragment.mData == null || fragment.mData.size() == 0) {
                        // With no rows at all, the full error view is shown; with rows already on
                        // screen, only a toast appears, and only when the device is offline.
                        fragment.networkErrorView.setShowNetWorkError();
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showResToast(R.string.none_network);
                        }
                    }
                    break;
                }
            }
        }

    }

    CollectHandler mHandler = new CollectHandler(this);

    boolean needRefresh = false;

    private BroadcastReceiver mReceiver = new RefreshFlagReceiver(this);


    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After inflating, the first load is scheduled 500 ms later through the handler, and the
        // receiver is registered on the main activity; onDestroy undoes that registration.
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        initViews(view);
        mHandler.postDelayed(new ReloadDataTask(this), 500);
        IntentFilter filter = new IntentFilter();
        filter.addAction("collect_state_added");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);
        return view;
    }

    private void initViews(View view) {
        networkErrorView = view.findViewById(R.id.network_error_view);
        // The error view starts in its loading state, and refresh stays disabled until a
        // successful page enables it.
        networkErrorView.setLoadingData();
        refreshLayout = view.findViewById(R.id.refresh_layout_collect);
        recyclerView = view.findViewById(R.id.recycle_my_collect);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        mAdapter = new CollectAdapter(getActivity());
        mAdapter.setClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mAdapter.setItemDeleteListener(this);
        recyclerView.setOnLoadMoreListener(this);
        editLayout = view.findViewById(R.id.ll_edit_layout_collect);
        view.findViewById(R.id.tv_edit_cancel).setOnClickListener(this);
        deleteButton = view.findViewById(R.id.tv_edit_delete);
        deleteButton.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        networkErrorView.setonRefreshClickListener(this);
    }

    /**
     * Offline, it shows the error view and rolls back the page so that load-more can retry the
     * same page; online, it requests 10 items, the same size that showCollections uses to decide
     * whether more pages exist.
     */
    final void initData() {
        if (!NetworkUtils.isConnected()) {
            //没网络的情况下，显示网络错误的界面
            networkErrorView.setShowNetWorkError();
            if (page > 1) {
                page--;
            }
            return;
        }
        VideoManager.getInstance().requestCollections(getActivity(), 10, page, lastCollectId, new FetchMessageCallback(this));
    }


    @Override
    public void onClick(View view) {
        // Repeated clicks are filtered by a key made from the class's simple name.
        if (CommonUtils.isRepeatClick(this.getClass().getSimpleName())) return;
        switch (view.getId()) {
            // This button opens a confirmation dialog for clearing every collected video, and
            // ClearCacheDialogListener handles the answer.
            case R.id.tv_edit_cancel: {
                CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定清空收藏视频吗？", "取消", "确定", 2, new ClearCacheDialogListener(this));
                break;
            }
            case R.id.tv_edit_delete: {
                // With nothing checked, the delete button does nothing.
                if (mCheckedNum == 0) return;
                CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定删除收藏视频吗？", "取消", "确定", 2, new ConfirmDialogListener(this));
                break;
            }

        }
    }

    /**
     * Walks the rows from the end and joins the lastId of each checked collection with commas,
     * then strips the trailing comma; for checked rows with ids 3 then 7, the result is "7,3".
     * RefreshDataCallback receives the server's result.
     */
    final void deleteCheckedItems() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i).getData() != null) {
                Collection collect = ((Collection) (mData.get(i).getData()));
                if (collect.isCheck) {
                    stringBuilder.append(collect.lastId);
                    stringBuilder.append(",");
                }
            }
        }
        String ids = stringBuilder.toString();
        if (ids.length() > 0) ids = ids.substring(0, ids.length() - 1);
        VideoManager.getInstance().deleteCollections(KLMApplication.getInstance(), ids, new RefreshDataCallback(this), MyCollectFragment2.class.getName());
    }

    final void resetDeleteButton() {
        mCheckedNum = 0;

        // Half-transparent version of the red used when items are checked, marking the button as
        // inactive.
        deleteButton.setTextColor(Color.parseColor("#7FFF5A5F"));
        deleteButton.setText("删除");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so any exception here is swallowed.
        try {
            KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Removes the row from the local list only; when the list becomes empty, it shows the empty
     * state and resets page to 1. An out-of-range position or any other exception is caught and
     * printed.
     */
    @Override
    public void onItemDelete(int position) {
        try {
            if (CommonUtils.isRepeatClick(this.getClass().getSimpleName())) return;
            mData.remove(position);
            if (mData.size() == 0) {
                networkErrorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
                page = 1;
            }
            mAdapter.setData(mData);
            mAdapter.notifyItemRemoved(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses are ignored in edit mode and filtered for repeats; onItemLongPressed is an
        // empty hook here.
        if (isEdit || CommonUtils.isRepeatClick(MyCollectFragment2.class.getSimpleName())) return;
        onItemLongPressed(view, position);
    }

    public void onItemLongPressed(View view, int position) {
    }

    /**
     * After each loaded page, this listener receives the row count and the value 1.
     */
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The count includes the footer row while more pages are expected.
     */
    public int getDataSize() {
        return mData.size();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and a failed load-more steps it back.
        page++;
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        // Retrying from the error view hides it and reloads from page 1.
        networkErrorView.setGone();
        page = 1;
        initData();
    }


    @Override
    public void onRecyclerViewClick(View v, View parentView, int position) {
        switch (v.getId()) {
            case R.id.rl_collect_list: {
                Collection dataV2 = (Collection) mData.get(position).getData();
                if (!isEdit) {
                    PageNavigator.openWebPage(KLMApplication.getMainActivity(), dataV2.url, FragmentStackManager.getInstance().peekTopFragment(), false);
                } else {
                    ImageViewCheckBox imageViewCheckBox = parentView.findViewById(R.id.iv_collect_list_delete);
                    if (!dataV2.isCheck) {
                        dataV2.isCheck = true;
                        ++mCheckedNum;
                        imageViewCheckBox.setChecked();
                    } else {
                        dataV2.isCheck = false;
                        if (mCheckedNum > 0) --mCheckedNum;
                        imageViewCheckBox.setUnChecked();

                    }
                    Logger.error("checkNum", mCheckedNum + "");
                    if (mCheckedNum > 0) {
                        deleteButton.setTextColor(Color.parseColor("#FF5A5F"));
                        deleteButton.setText(String.format(KLMApplication.getMainActivity().getResources().getString(R.string.text_play_record_delete), mCheckedNum));

                    } else {
                        deleteButton.setTextColor(Color.parseColor("#7FFF5A5F"));
                        deleteButton.setText("删除");
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs once, and the flag clears so the next resume does not repeat it.
        if (needRefresh) {
            refreshLayout.onRefresh();
            needRefresh = false;
        }
    }

    /**
     * New items take the current edit flag so they draw like the rows already shown. Page 1
     * replaces the list, and the footer is removed before appending so it stays last. A batch
     * under 10 marks the last page, which turns load-more off with no footer; for example, 4 items
     * on page 2 end paging, while a full batch of 10 adds the footer and enables load-more. An
     * empty page 1 shows the empty state.
     */
    private void showCollections(List<Collection> collections) {
        networkErrorView.setGone();
        for (int i = 0; i < collections.size(); i++) {
            Collection dataV2 = collections.get(i);
            dataV2.isEdit = isEdit;
            this.lastCollectId = dataV2.lastId;
        }
        if (page == 1) {
            mData.clear();
        }
        EndlessListHelper.removeFootItem(mData);
        for (Collection collection : collections) {
            AdapterItem adapterItem = new CollectionItemInfo();
            adapterItem.setData(collection);
            mData.add(adapterItem);
        }
        if (stateListener != null) {
            stateListener.onState(mData.size(), 1);
        }
        if (mData.size() == 0) {
            networkErrorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
        }
        //标记是否可以加载更多
        if (collections.size() < 10) {
            recyclerView.setLoadMoreEnable(false);
            EndlessListHelper.removeFootItem(mData);
        } else {
            EndlessListHelper.addFootItem(mData);
            recyclerView.setLoadMoreEnable(true);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEdit;
    }

    /**
     * Entering edit mode sets every row's edit flag, shows the edit bar and turns pull-to-refresh
     * off. Leaving also resets the delete button. Both directions clear all checks, which keeps
     * mCheckedNum consistent with the rows.
     */
    public void toggleEditMode() {
        if (!isEdit) {
            isEdit = true;
            setAllEditState(mData, true);
            editLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshSwitch(false);
        } else {
            isEdit = false;
            setAllEditState(mData, false);
            editLayout.setVisibility(View.GONE);
            resetDeleteButton();
            refreshLayout.setRefreshSwitch(true);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Also unchecks every row, so each mode change starts with nothing selected; rows with null
     * data are skipped.
     */
    private void setAllEditState(List<AdapterItem> dataV2s, boolean isEdit) {
        for (int i = 0; i < dataV2s.size(); i++) {
            if (dataV2s.get(i).getData() != null) {
                Collection dataV2 = (Collection) dataV2s.get(i).getData();
                dataV2.isEdit = isEdit;
                dataV2.isCheck = false;
            }
        }
    }
}
