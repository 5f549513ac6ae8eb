/*
 * Shows a paged list of the user's collected videos, with pull-to-refresh, endless loading and a
 * multi-select edit mode for deleting. createContentView builds the views, schedules the first
 * load after 200 ms and registers a receiver for the collect add and remove broadcasts. initData
 * asks VideoManager for ten videos of the current page. CollectHandler turns message 1000 into
 * onDataLoaded and message 1001 into a page rollback. The page counter, the mData rows, the isEdit
 * flag and the mCheckedNum counter are shared by the load, click and edit paths, so each of these
 * paths must keep them consistent.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager.ButtonType;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager.DisplayType;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager.ItemType;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RecyclerViewSwipeItemLayout;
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
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.VideoRowItemInfo;
import com.dorvatro.klmvideo.listener.StateListener;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.CollectAdapter;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SwipeBack(enable = false)
public class MyCollectFragment extends KLMBaseFragment implements
        OnLoadMoreListener,
        View.OnClickListener,
        OnRecyclerViewItemDeleteListener,
        OnRecyclerViewClickListener,
        OnRecyclerViewItemLongClickListener,
        NetWorkErrorView.onRefreshClickListener {

    private View editLayout;
    private TextView cancelButton;
    private TextView deleteButton;
    /**
     * Number of rows ticked in edit mode; it drives the delete button label and is zeroed by
     * resetDeleteButton.
     */
    private int mCheckedNum;
    /**
     * Edit-mode flag; setEditState and onDataLoaded copy it into each Video's isEdit so the
     * adapter can show checkboxes.
     */
    private boolean isEdit;

    /**
     * Called with (mData.size(), 0) after every load, with no null check, so it must be set before
     * the first result is handled.
     */
    private StateListener stateListener;

    private CollectAdapter mAdapter;
    /**
     * One-based page number; onLoadMore raises it, a failed load lowers it again if above 1, and
     * refresh, resume or emptying the list resets it to 1.
     */
    int page = 1;
    /**
     * Adapter rows; it can end with the footer item managed by EndlessListHelper, and rows whose
     * data is a Video hold the collected videos.
     */
    List<AdapterItem> mData = new java.util.ArrayList<AdapterItem>();
    EndlessRecyclerView recyclerView;
    private NetWorkErrorView errorView;
    RefreshLayout refreshLayout;
    /**
     * Kept as a field so toggleEditMode can remove and later re-add this same instance.
     */
    RecyclerViewSwipeItemLayout.SwipeItemTouchListener swipeTouchListener;

    /**
     * Receives the load results; it holds the fragment only weakly.
     */
    CollectHandler mHandler = new CollectHandler(this);
    /**
     * When true, the next onResume reloads page 1 once and clears the flag.
     */
    boolean needRefresh = false;
    /**
     * Registered in createContentView and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new RefreshReceiver(this);

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        initViews(view);
        // The first load is posted to the same handler that later receives load results, so the
        // views already exist when it runs.
        mHandler.postDelayed(new InitDataRunnable2(this),200);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("collect_state_added");
        intentFilter.addAction("collect_state_removed");
        // Registered on the activity, so it outlives this view until onDestroy unregisters it.
        getActivity().registerReceiver(mReceiver, intentFilter);
        return view;
    }

    public void showItemMenu(View v,final int position) {
        // The popup is anchored to the tv_video_report view inside the long-pressed row, and the
        // listener captures the row position at the moment the menu is shown.
        PopupMenu popupMenu = new PopupMenu(getActivity(), v.findViewById(R.id.tv_video_report));
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_item_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new DeleteMenuClickListener(this,position));
        popupMenu.show();
    }

    public void setStateListener(StateListener listener){
        this.stateListener = listener;
    }

    /**
     * Counts all rows, including the footer row when one is present.
     */
    public int getDataSize(){
        return mData.size();
    }

    private void initViews(View view) {
        errorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        // The error view starts in its loading state, and onDataLoaded hides it when the first
        // result arrives.
        errorView.setLoadingData();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_collect);
        recyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_my_collect);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh stays off until onDataLoaded enables it, so no refresh can start before
        // the first load.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        mAdapter = new CollectAdapter(getActivity());
        mAdapter.setClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mAdapter.setItemDeleteListener(this);
        recyclerView.setOnLoadMoreListener(this);

        editLayout = view.findViewById(R.id.ll_edit_layout_collect);
        cancelButton = (TextView) view.findViewById(R.id.tv_edit_cancel);
        cancelButton.setOnClickListener(this);
        deleteButton = (TextView) view.findViewById(R.id.tv_edit_delete);
        deleteButton.setOnClickListener(this);

        // The swipe listener is added before the adapter is set, and toggleEditMode later detaches
        // and re-attaches it.
        swipeTouchListener = new RecyclerViewSwipeItemLayout.SwipeItemTouchListener(getActivity());
        recyclerView.addOnItemTouchListener(swipeTouchListener);
        recyclerView.setAdapter(mAdapter);
        errorView.setonRefreshClickListener(this);
    }

    /**
     * When offline, it shows the network error view, sends no request and leaves page as it is.
     * The request size of 10 matches the threshold that onDataLoaded uses to decide whether more
     * pages exist.
     */
    final void initData() {
        if(!NetworkUtils.isConnected()){
            errorView.setShowNetWorkError();
            return;
        }
        VideoManager.getInstance().loadCategoryVideos(getActivity(),10, page, new ListDataCallback(this));
    }

    /**
     * Merges one batch into mData. Page 1 replaces the old rows, and later pages are appended. The
     * footer is added only after a full batch of 10. For example, page 2 returning 7 videos
     * appends 7 rows, adds no footer and turns load-more off.
     */
    private void onDataLoaded(List<Video> data, boolean clear) {
        int index = 1;
        errorView.setGone();
        for (Iterator<Video> iterator = data.iterator(); iterator.hasNext(); ) {
            Video video = iterator.next();
            // The index restarts at 1 for each batch, so the first video of page 2 also gets 1,
            // and analytics pair it with eventPageNo.
            video.eventIndex = index++;
            video.eventPageNo=page;
            video.isEdit=isEdit;
        }
        recyclerView.setLoadMoreEnable(true);
        refreshLayout.setEnabled(true);
        if (data != null && data.size() != 0) {
            // Only a page-1 result replaces the list, which lets a refresh discard stale rows
            // while load-more keeps them.
            if(mData.size()>0&&page==1){
                mData.clear();
            }
            // The footer is removed before appending so that it stays the last row once it is
            // re-added.
            EndlessListHelper.removeFootItem(mData);
            for (int i = 0; i < data.size(); i++) {
                VideoRowItemInfo info = new VideoRowItemInfo();
                info.setData(data.get(i));
                mData.add(info);
            }
            // Reported while the footer is removed, so the count covers only the loaded rows.
            stateListener.onState(mData.size(), 0);
            if(mData.size() == 0){
                errorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
            }
            // A full batch of 10 suggests more pages, so a footer is shown; a short batch ends
            // load-more.
            if (!clear && data.size() >= 10) {
                EndlessListHelper.addFootItem(mData);
            } else if (data.size() < 10) {
                recyclerView.setLoadMoreEnable(false);
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty batch means there is nothing more to load, so load-more is turned off on
            // every page.
            recyclerView.setLoadMoreEnable(false);
            EndlessListHelper.removeFootItem(mData);
            // An empty first page means there are no collected videos at all, so the list is
            // cleared and the edit bar is hidden.
            if(page==1){
                if(mData.size()>0){
                    mData.clear();
                }
                errorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
                editLayout.setVisibility(View.GONE);
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            // For an empty later page with rows still present, this is skipped and the existing
            // rows stay visible.
            if (mData.size() == 0) {
                errorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
                refreshLayout.setEnabled(false);
            }
            stateListener.onState(mData.size(), 0);
        }
    }



    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and CollectHandler steps it back if the load
        // fails.
        page++;
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        // A retry from the error view restarts at page 1, so the arriving data replaces any old
        // rows.
        errorView.setGone();
        page=1;
        initData();
    }

    @Override
    public void onRecyclerViewClick(View v, View view, int position) {
        switch (v.getId()) {
            case R.id.rl_collect_list:
                final Video videoInfo  = (Video) mData.get(position).getData();
                if (!isEdit) {
                    KlmEventManager.trackVideoButtonClick(videoInfo, ButtonType.RECORD_LI);
                    KlmEventManager.trackItemClick(ItemType.VIDEO, DisplayType.OTHER, videoInfo.videoId,videoInfo.userId, videoInfo.labelId, videoInfo.st, videoInfo.bk, videoInfo.title, videoInfo.eventIndex, videoInfo.eventPageNo);
                    // Type 2 videos open the vertical player and need a connection, otherwise only
                    // a toast is shown; other types open the detail page through a "vid" extra
                    // without a connection check.
                    if(videoInfo.videoType==2){
                        if(NetworkUtils.isConnected()){
                            KlmEventManager.trackItemClick(ItemType.VIDEO, DisplayType.F_BIG, videoInfo.videoId,videoInfo.userId, videoInfo.labelId, videoInfo.st, videoInfo.bk, videoInfo.title, videoInfo.eventIndex, videoInfo.eventPageNo);
                            AnalyticsReporter.reportSearchClick(videoInfo, "click");
                            // getVideos drops non-Video rows, and the footer is always last, so
                            // position still points at the same video in that list.
                            PageNavigator.openVerticalVideosSimple(KLMApplication.getMainActivity(), FragmentStackManager.getInstance().peekTopFragment(), getVideos(), position,page, null, v,true,"",false);
                        }else{
                            ToastUtils.showToast("当前没有网络，请检查网络设置");
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("vid", videoInfo.videoId);
                        AnalyticsReporter.reportClick(videoInfo.sid,videoInfo.videoId,String.valueOf(videoInfo.eventIndex),String.valueOf(videoInfo.eventPageNo));
                        PageNavigator.openDetailFromIntent(intent, FragmentStackManager.getInstance().peekTopFragment());
                    }
                } else {
                    // The checkbox is looked up in the tapped row view, so only that row's UI is
                    // updated, while the Video's isCheck keeps the state for rebinding.
                    ImageViewCheckBox checkBox = (ImageViewCheckBox) view.findViewById(R.id.iv_collect_list_delete);
                    if (!videoInfo.isCheck) {
                        videoInfo.isCheck = true;
                        mCheckedNum++;
                        checkBox.setChecked();
                    } else {
                        videoInfo.isCheck = false;
                        // The guard keeps the counter from going below zero if the counter and the
                        // flags ever disagree.
                        if(mCheckedNum>0){
                            mCheckedNum--;
                        }
                        checkBox.setUnChecked();
                    }
                    Logger.error("checkNum",""+mCheckedNum);
                    // With at least one row ticked, the button gets full colour and the count
                    // formatted into text_play_record_delete, for example 3 for three rows. At
                    // zero it falls back to the translucent colour (alpha 7F) and the plain label.
                    if (mCheckedNum > 0) {
                        deleteButton.setTextColor(Color.parseColor("#FF5A5F"));
                        deleteButton.setText(String.format(KLMApplication.getMainActivity().getResources().getString(R.string.text_play_record_delete), mCheckedNum));
                    } else {
                        deleteButton.setTextColor(Color.parseColor("#7FFF5A5F"));
                        deleteButton.setText("删除");
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        // The menu opens only outside edit mode, and isRepeatClick drops rapid repeat presses
        // under the class-name key.
        if(!isEdit&&!CommonUtils.isRepeatClick(MyCollectFragment.class.getSimpleName())){
            this.showItemMenu(itemView,position);
        }
    }

    @Override
    public void onItemDelete(int position) {
        try{
            if(CommonUtils.isRepeatClick(getClass().getSimpleName())) return;
            mData.remove(position);
            if (mData.size() == 0) {
                errorView.setResultIsEmpty(R.drawable.no_anything, "没有收藏");
                page=1;
            }
            mAdapter.setData(mData);
            mAdapter.notifyItemRemoved(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entering edit mode closes any half-swiped row before detaching the swipe listener, so no row
     * stays open. It also switches pull-to-refresh off. Leaving re-attaches swipe, hides the bar
     * and zeroes the selection. Both directions clear every isCheck and rebind all rows.
     */
    public void toggleEditMode(){
        if(!isEdit){
            isEdit = true;
            setEditState(mData, isEdit);
            RecyclerViewSwipeItemLayout.closeOpenedItems(recyclerView);
            recyclerView.removeOnItemTouchListener(swipeTouchListener);
            editLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshSwitch(false);
        }else{
            isEdit = false;
            setEditState(mData, isEdit);
            recyclerView.addOnItemTouchListener(swipeTouchListener);
            editLayout.setVisibility(View.GONE);
            resetDeleteButton();
            refreshLayout.setRefreshSwitch(true);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isEditMode(){
        return isEdit;
    }

    /**
     * Rows whose data is null are skipped, and any other row is cast to Video, so every non-null
     * row must hold a Video.
     */
    private void setEditState(List<AdapterItem> data,boolean isEdit){
        for(int i=0;i<data.size();i++){
            if(data.get(i).getData()!=null){
                Video video = (Video) data.get(i).getData();
                video.isEdit = isEdit;
                video.isCheck=false;
            }
        }
    }

    /**
     * Builds a new list of the Video payloads in mData order, leaving the footer and other
     * non-Video rows out.
     */
    final List<Video> getVideos(){
        List<Video> list = new ArrayList<>();
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).getData() instanceof Video){
                list.add((Video) mData.get(i).getData());
            }
        }
        return list;
    }

    /**
     * Restores the "no selection" look and count, and must run whenever the isCheck flags are
     * cleared so that the count matches them.
     */
    final void resetDeleteButton(){
        mCheckedNum = 0;
        deleteButton.setTextColor(Color.parseColor("#7FFF5A5F"));
        deleteButton.setText("删除");
    }

    /**
     * Walks backward, so the ids come out in reverse list order; for example, ticked ids a at row
     * 0 and b at row 2 give "b,a" once the trailing comma is trimmed. Rows are not removed here.
     * With nothing ticked, the request is sent with an empty string.
     */
    final void deleteSelected(){
        StringBuffer sb = new StringBuffer();
        for( int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i).getData() != null) {
                Video video = (Video) mData.get(i).getData();
                if (video.isCheck) {
                    sb.append(video.videoId);
                    sb.append(",");
                }
            }
        }
        String videoIds = sb.toString();
        if(videoIds.length() > 0) {
            videoIds = videoIds.substring(0, videoIds.length() - 1);
        }
        VideoManager.getInstance().loadVideoInfo(KLMApplication.getInstance(), videoIds, new ReloadScrollCallback(this),MyCollectFragment.class.getName());
    }

    @Override
    public void onClick(View v) {
        // All clicks share one repeat-click key with onItemDelete.
        if(CommonUtils.isRepeatClick(getClass().getSimpleName())) return;
        switch(v.getId()) {
            case R.id.tv_edit_cancel:
                // The cancel button opens a confirmation for clearing the whole collection, and
                // RetryDialogListener handles the answer.
                CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定清空收藏视频吗？", "取消", "确定", 2, new RetryDialogListener(this));
                break;
            case R.id.tv_edit_delete:
                // A delete with nothing ticked is ignored before the dialog opens.
                if(mCheckedNum == 0) {
                    return;
                }
                CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "确定删除收藏视频吗？", "取消", "确定", 2, new DialogConfirmListener(this));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure, such as a receiver that was never registered or a missing activity, is
        // swallowed so that destruction finishes.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload so that each request triggers only one page-1 load.
        if(needRefresh){
            page = 1;
            initData();
            needRefresh= false;
        }
    }

    /**
     * A static class with a weak reference, so pending messages do not keep a destroyed fragment
     * alive. Each message first stops the refresh spinner and marks load-more as finished.
     */
    static final class CollectHandler extends Handler {

        WeakReference<MyCollectFragment> activityRef;

        CollectHandler(MyCollectFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCollectFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.refreshLayout.setRefreshing(false);
            activity.recyclerView.setLoaded();
            switch (msg.what) {
                // data loaded
                case 1000:
                    if(!activity.isEdit){
                        activity.refreshLayout.setEnabled(true);
                    }
                    activity.onDataLoaded((List<Video>) msg.obj, false);
                    break;
                // loading failed
                case 1001:
                    if(!AccountManager.isLogin()){
                        activity.refreshLayout.setRefreshing(false);
                        activity.recyclerView.setLoaded();
                    }
                    // The page is stepped back so that the next load-more asks for the same page
                    // again.
                    if (activity.page > 1) {
                        activity.page--;
                    }
                    EndlessListHelper.removeFootItem(activity.mData);
                    activity.mAdapter.setData(activity.mData);
                    activity.mAdapter.notifyDataSetChanged();
                    // With no rows to show, the full network error view appears; with rows
                    // present, only a toast is shown, and only when offline.
                    if (activity.mData == null || activity.mData.size() == 0) {
                        activity.errorView.setShowNetWorkError();
                    } else {
                        if(!NetworkUtils.isConnected()){
                            ToastUtils.showResToast(R.string.none_network);
                        }
                    }
                    break;
            }
        }
    }
}
