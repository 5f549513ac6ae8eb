/*
 * Shows a list of categories beside a list of users in the chosen category, both loaded over HTTP.
 * loadCategories and loadUsers send the requests with their callbacks, renderCategories builds the
 * rows and selects the 推荐 entry when present, and renderUsers merges one page of users. A tap on a
 * category resets pageNo to 1 and reloads, and mData, pageNo, selectedCategory and the flags in
 * categorySelections are shared by the load, render and click paths. A receiver registered on the
 * main activity in createContentView is unregistered in onDestroy, and the nearby category waits
 * for location permission before loading.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.DefaultBeanLoader;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.UserItemInfo;
import com.dorvatro.klmvideo.request.CateListRequest;
import com.dorvatro.klmvideo.request.UserByCateRequest;
import com.dorvatro.klmvideo.resultbean.NewJoinListResultBean;
import com.dorvatro.klmvideo.resultbean.NewJoinTypeResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.NewJoinListAdapter;
import com.dorvatro.klmvideo.ui.adapter.NewJoinListAdapter2;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack
public class NewJoinFragment extends KLMBaseFragment implements OnRecyclerViewItemClickListener, NetWorkErrorView.onRefreshClickListener {
    boolean logout;
    NetWorkErrorView network_error_view;
    NetWorkErrorView network_error_view_user;
    NewJoinListAdapter2 userAdapter;
    /**
     * The nearby tab tapped while location permission was missing; it is clicked again once the
     * permission is granted.
     */
    private View pendingView;
    private RefreshLayout refreshLayout;
    private EndlessRecyclerView userRecyclerView;
    /**
     * Being final with a constant initializer lets it serve as a case label in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1000;
    /**
     * Page sent with user requests; at 1, renderUsers rebuilds the list instead of appending to
     * it.
     */
    int pageNo = 1;
    List<AdapterItem> mData = new ArrayList();
    List<AdapterItem> categoryList = new ArrayList();
    public boolean attentionChanged = false;
    /**
     * Position of the follow button tapped while signed out; -1 when there is none.
     */
    int pendingPosition = -1;
    NewJoinListAdapter categoryAdapter;
    /**
     * One flag per category row, true only for the selected one; replaced with a new list each
     * time categories render.
     */
    private ArrayList<Boolean> categorySelections = new ArrayList();
    /**
     * Null until a category is picked or 推荐 is found, which onNetWorkRefresh uses to tell whether
     * the user list ever started.
     */
    String selectedCategory;
    private BroadcastReceiver mReceiver = new AttentionPersonReceiver(this);

    /**
     * A first page replaces mData; later pages append after the footer item is dropped, so the
     * footer only ever sits at the end.
     */
    void renderUsers(NewJoinListResultBean newPersonListResultBean) {
        int i = 0;
        this.network_error_view.setGone();
        this.network_error_view_user.setGone();
        this.userRecyclerView.setLoaded();
        this.refreshLayout.setRefreshing(false);
        if (this.pageNo == 1) {
           this.mData.clear();
        }
        EndlessListHelper.removeFootItem(this.mData);
        // A missing or empty page ends paging.
        if (newPersonListResultBean.data.users == null || newPersonListResultBean.data.users.size() == 0) {
            this.userRecyclerView.setLoadMoreEnable(false);
        } else {
            while (i < newPersonListResultBean.data.users.size()) {
                User user = newPersonListResultBean.data.users.get(i);
                // Incrementing before the assignment makes eventIndex count from 1 within the
                // page: the third user gets 3, together with the current pageNo.
                i++;
                user.eventIndex = i;
                user.eventPageNo = pageNo;
                AdapterItem<User> item = new UserItemInfo();
                item.setData(user);
                // Users already in the list, matched by id, are skipped, so overlapping pages
                // never show anyone twice.
                if (!CommonUtils.containsUser(this.mData, user.id)) {
                    this.mData.add(item);
                }
            }
            // A page of 10 or more users adds a footer for loading more; a page of 9 adds none.
            if (!(this.mData == null || newPersonListResultBean.data.users.size() < 10)) {
                EndlessListHelper.addFootItem(this.mData);
            }
        }
        // The empty state is checked after the merge, so an empty later page leaves earlier users
        // showing; nearby gets its own picture and message.
        if (this.mData == null || this.mData.size() == 0) {
            this.network_error_view_user.setResultIsEmpty();
            if (TextUtils.equals(selectedCategory,"附近")) {
                this.network_error_view_user.setResultIsEmpty(R.drawable.no_content,"附近还没有“看了吗er”\n快去召集好友来玩吧~");
            }
        }
        userAdapter.setData(this.mData);
        userAdapter.notifyDataSetChanged();
    }

    void renderCategories(NewJoinTypeResultBean categoriesResultBean) {
        network_error_view.setGone();
        refreshLayout.setRefreshing(false);
        if (categoriesResultBean.data.cates != null && categoriesResultBean.data.cates.size() > 0) {
            // List.remove(Object) drops only the first empty title, and it runs before indexing so
            // rows and flags stay aligned with the loop index.
            categoriesResultBean.data.cates.remove("");
            categorySelections = new ArrayList(categoriesResultBean.data.cates.size());
            for (int i = 0; i < categoriesResultBean.data.cates.size(); i++) {
                String categoryTitle = categoriesResultBean.data.cates.get(i);
                AdapterItem<String> item = new NewJoinListAdapter.NewJoinItemType();
                item.setData(categoryTitle);
                // Rows are appended to categoryList, which is not cleared here.
                categoryList.add(item);
                categorySelections.add(false);
                if (TextUtils.equals(categoryTitle, "推荐")) {
                    selectedCategory = categoryTitle;
                    network_error_view_user.setLoadingData();
                    // Loads with the current pageNo, which starts at 1.
                    loadUsers(selectedCategory, pageNo);
                    // The flag at i was just added as false, so set(i) is in range and marks this
                    // row selected.
                    categorySelections.set(i, true);
                }
            }
        }
        categoryAdapter.setData(categoryList);
        // categorySelections now points to a new list, so the adapter, built with the old one,
        // must be handed it again.
        categoryAdapter.setCheckedStates(categorySelections);
        categoryAdapter.notifyDataSetChanged();
        // No rows at all shows the empty state in the category area.
        if (categoryList == null || categoryList.size() == 0) {
            network_error_view.setResultIsEmpty();
        }
    }

    /**
     * Binds both lists, the back button and the error views; both adapters report taps to
     * onItemClick, which tells them apart by view id.
     */
    private void initViews(View view) {
        this.network_error_view = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        this.network_error_view.setLoadingData();
        network_error_view_user = (NetWorkErrorView) view.findViewById(R.id.network_error_view_user);
        TextView mtvTopBarTitle = (TextView) view.findViewById(R.id.top_bar_title);
        view.findViewById(R.id.rl_top_bar_back).setOnClickListener(new NewJoinClickListener(this));
        EndlessRecyclerView categoryRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_subscribe_type);
        categoryRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        categoryRecyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), 6, R.color.white, 3, 3));
        categoryAdapter = new NewJoinListAdapter(getActivity(), categorySelections);
        categoryRecyclerView.setAdapter(categoryAdapter);
        this.refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_attention_user);
        this.userRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_subscribe_user);
        this.userRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        this.userRecyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), 2, R.color.line_bg_gray, 16, 16));
        this.userRecyclerView.setOnLoadMoreListener(new FeedLoadMoreListener(this));
        this.userAdapter = new NewJoinListAdapter2(getActivity());
        this.userRecyclerView.setAdapter(this.userAdapter);
        // Pull to refresh is off for the user, while setOnRefreshCompleteListener still starts a
        // refresh in code.
        this.refreshLayout.setEnabled(false);
        mtvTopBarTitle.setText(KLMApplication.getMainActivity().getResources().getString(R.string.new_join_person));
        this.userRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.userAdapter.setItemClickListener(this);
        this.categoryAdapter.setItemClickListener(this);
        this.network_error_view.setonRefreshClickListener(this);
    }

    /**
     * A new loader is built per call and replies go to NewJoinListLoadCallback; an empty category
     * sends nothing. pageNo here is the parameter, not the field.
     */
    final void loadUsers(String categorization, int pageNo) {
        if (!TextUtils.isEmpty(categorization)) {
            IBeanLoader newPersonListBeanLoader = new DefaultBeanLoader(KLMApplication.getMainActivity());
            newPersonListBeanLoader.setCallback(new NewJoinListLoadCallback(this));
            newPersonListBeanLoader.loadHttp(new UserByCateRequest(categorization, pageNo, 15));
        }
    }

    /**
     * Shown after location permission is refused, offering cancel and go-to-settings;
     * PermissionDialogListener3 handles the choice.
     */
    private void showLocationPermissionDialog() {
        CommonUtils.showReportDialog(KLMApplication.getMainActivity(), "使用「附近」功能需开启定位授权\n请前往权限管理界面授权", "取消", "去设置", 2, new PermissionDialogListener3(this));
    }

    /**
     * Requests the category list, whose reply goes to NewJoinTypeLoadCallback.
     */
    final void loadCategories() {
        IBeanLoader newPersonTypeBeanLoader = new DefaultBeanLoader(KLMApplication.getMainActivity());
        newPersonTypeBeanLoader.setCallback(new NewJoinTypeLoadCallback(this));
        newPersonTypeBeanLoader.loadHttp(new CateListRequest());
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_for_subscribe, container, false);
        initViews(root);
        // The first load is deferred 200 ms through NewJoinRunnable.
        root.postDelayed(new NewJoinRunnable(this), 200);
        // Login, logout and follow changes reach mReceiver from here until onDestroy.
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("broadcast_login_success");
        receiverFilter.addAction("broadcast_logout");
        receiverFilter.addAction("attention_person_added");
        receiverFilter.addAction("attention_person_removed");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, receiverFilter);
        adjustView(root);
        return root;
    }

    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener oRCL) {
        if (!(refreshLayout == null || userRecyclerView == null)) {
            userRecyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(false);
            refreshLayout.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createContentView on the same activity; unregistering a
        // receiver that was never registered throws.
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Rapid repeat taps, keyed by this class's name, are dropped.
        if (!CommonUtils.isRepeatClick(NewJoinFragment.class.getSimpleName())) {
            switch (view.getId()) {
                case R.id.iv_opt_attention_person:
                    if (!AccountManager.isLogin()) {
                        // Stores the tapped position and hands off to openFeedFragment.
                        pendingPosition = pos;
                        PageNavigator.openFeedFragment((Activity)KLMApplication.getMainActivity(), (Fragment) this);
                        return;
                    }
                    return;
                case R.id.rl_attention_person:
                    // The row's tag carries the member id; attentionChanged records that a profile
                    // was opened from this list.
                    String targetMemberId = (String) view.getTag();
                    PageNavigator.openUserProfile(getActivity(), targetMemberId, this);
                    attentionChanged = true;
                    return;
                case R.id.tv_attention_type:
                    selectedCategory = ((TextView) view).getText().toString();
                    // The nearby category needs fine location. Without it the tapped view is kept
                    // so onRequestPermissionsResult can replay the tap with permissionRequestCode.
                    if (TextUtils.equals(selectedCategory, "附近") && !CommonUtils.checkPermission(this, KLMApplication.getMainActivity(), "android.permission.ACCESS_FINE_LOCATION", permissionRequestCode)) {
                        pendingView = view;
                        return;
                    }
                    // Switching category restarts at page 1 with paging re-enabled and the list at
                    // the top, then moves the single selection flag to pos, which must be a valid
                    // index into categorySelections.
                    userRecyclerView.setLoadMoreEnable(true);
                    network_error_view_user.setLoadingData();
                    pageNo = 1;
                    KlmEventManager.trackButtonClick(null, selectedCategory, 0, 0, null, KlmEventManager.ButtonType.ADD_FOLLOW_CAT_BTN);
                    loadUsers(selectedCategory, pageNo);
                    userRecyclerView.scrollToPosition(0);
                    for (int i = 0; i < categorySelections.size(); i++) {
                        categorySelections.set(i, false);
                    }
                    categorySelections.set(pos, true);
                    categoryAdapter.setCheckedStates(categorySelections);
                    categoryAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onNetWorkRefresh() {
        // No selected category means the user list never started, so the categories are fetched
        // again; otherwise page 1 of the current category is reloaded.
        if (StringUtil.isEmpty(selectedCategory)) {
            network_error_view.setGone();
            loadCategories();
            return;
        }
        network_error_view.setGone();
        pageNo = 1;
        loadUsers(selectedCategory, pageNo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // Replaying the stored tap reruns onItemClick, which now passes the permission
                // check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pendingView.performClick();
                    pendingView = null;
                    return;
                } else {
                    // A refusal, or an empty result when the request was cancelled, opens the
                    // settings dialog.
                    showLocationPermissionDialog();
                    return;
                }
            default:
                return;
        }
    }
}
