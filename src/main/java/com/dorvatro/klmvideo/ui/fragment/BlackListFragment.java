/*
 * Shows a paged list of blocked users. loadPage sends a BlockListRequest whose reply goes to
 * BlackListLoadCallback, and showBlackUsers merges a batch into mData, the list the adapter shows.
 * currentPage is shared state: at 0 the next batch replaces the list, and otherwise it is
 * appended. A broadcast receiver listens for login, logout and block-state actions; it is
 * registered on the main activity when the view is created and removed in onDestroy. A tap on a
 * row opens that user's profile, and the error view's retry reloads from page 0.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.BlackUserItemInfo;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.BlockListRequest;
import com.dorvatro.klmvideo.resultbean.BlackListResultBean;
import com.dorvatro.klmvideo.ui.adapter.BlackListAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack
public class BlackListFragment extends KLMBaseFragment implements OnRecyclerViewItemClickListener,
                                                        NetWorkErrorView.onRefreshClickListener {

    NetWorkErrorView network_error_view;

    private RefreshLayout refreshLayout;
    private EndlessRecyclerView recyclerView;
    BlackListAdapter adapter;

    /**
     * These are the rows shown by the adapter. The list may end with an EndlessListHelper footer,
     * which showBlackUsers removes before appending and adds again when more pages may follow.
     */
    List<AdapterItem> mData = new ArrayList<>();

    public boolean openedProfile = false;
    private int pendingItemPosition = -1;
    private ArrayList<Boolean> itemFlags = new ArrayList<>();

    /**
     * Page index passed to BlockListRequest; at 0 the next result replaces the list instead of
     * extending it.
     */
    int currentPage;

    private BroadcastReceiver mReceiver = new BlackListReceiver(this);

    /**
     * Merges one page of blocked users into mData and redraws the adapter, and resultBean.data
     * must be non-null. A batch of 10 or more users ends with a footer: 10 users give 10 rows plus
     * a footer, while 7 give 7 rows and no footer. An empty or null batch turns load-more off.
     */
    void showBlackUsers(BlackListResultBean resultBean) {
        network_error_view.setGone();
        recyclerView.setLoaded();
        refreshLayout.setRefreshing(false);
        if(currentPage == 0){
            mData.clear();
        }
        // The old footer is removed first so that it never ends up between the old rows and the
        // new ones.
        EndlessListHelper.removeFootItem(mData);
        if(resultBean.data.users == null || resultBean.data.users.size() == 0){
            recyclerView.setLoadMoreEnable(false);
        } else{
            for (int i = 0; i < resultBean.data.users.size(); i++) {
                BlackListResultBean.BlackUser user = resultBean.data.users.get(i);
                final BlackUserItemInfo itemInfo = new BlackUserItemInfo();
                itemInfo.setData(user);
                mData.add(itemInfo);
            }
            if(mData != null){
                if(resultBean.data.users.size() >= 10){
                    EndlessListHelper.addFootItem(mData);
                }
            }
        }

        // This is reached with no rows when page 0 comes back empty, so the error view, hidden
        // above, switches to its empty-result state.
        if(mData == null || mData.size() == 0){
            network_error_view.setResultIsEmpty();
        }
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
    }

    /**
     * The error view starts in its loading state and has this fragment as its retry listener, so a
     * retry lands in onNetWorkRefresh.
     */
    private void initViews(View rootView){
        network_error_view = (NetWorkErrorView) rootView.findViewById(R.id.network_error_view);
        network_error_view.setLoadingData();
        TextView top_bar_title = (TextView) rootView.findViewById(R.id.top_bar_title);
        rootView.findViewById(R.id.rl_top_bar_back).setOnClickListener(new BlackListClickListener(this));
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout_black_list);
        recyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.recycle_black_list);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(),
                2, R.color.line_bg_gray, 16, 16));
        recyclerView.setOnLoadMoreListener(new ListLoadMoreListener(this));
        adapter = new BlackListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnabled(false);//不显示刷新控件
        top_bar_title.setText("黑名单");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(this);
        network_error_view.setonRefreshClickListener(this);
    }

    /**
     * Inflates and binds the view, posts BlackListLoadRunnable on the root view, then registers
     * mReceiver on the main activity for three actions. onDestroy unregisters it from that same
     * activity, so both calls must keep using KLMApplication.getMainActivity().
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_black_list, container, false);
        initViews(rootView);
        // 延迟200ms加载数据，进页面时优先保证动画的体验
        rootView.postDelayed(new BlackListLoadRunnable(this), 200);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_logout");
        filter.addAction("broadcast_action_block_state");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);

        adjustView(rootView);
        return rootView;
    }

    /**
     * The listener argument is not used. Before the views exist both fields are null and nothing
     * happens. Otherwise it scrolls to the top, clears the spinner and then calls
     * refreshLayout.onRefresh directly.
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        if (refreshLayout != null && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(false);
            refreshLayout.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this must stay paired with the registration in createContentView.
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Each call builds a fresh loader with its own callback. The parameter shadows the field, so
     * the caller picks the page.
     */
    final void loadPage(int currentPage) {
        IBeanLoader beanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        beanLoader.setCallback(new BlackListLoadCallback(this));
        beanLoader.loadHttp(new BlockListRequest(currentPage));
    }

    @Override
    public void onItemClick(View childView, int position) {
        // Taps repeated too quickly are dropped, keyed by this class's simple name.
        if(CommonUtils.isRepeatClick(BlackListFragment.class.getSimpleName())){
            return;
        }
        switch (childView.getId()){
            case R.id.iv_opt_black_person:
                // Without a login the tapped position is kept in pendingItemPosition, and
                // openFeedFragment is opened from this fragment before returning.
                if (!AccountManager.isLogin()) {
                    pendingItemPosition = position;
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
                    return;
                }
                break;

            case R.id.rl_black_person:
                // The row's tag must hold an Integer user id. Any other type throws
                // ClassCastException, and a null tag throws NullPointerException on unboxing.
                int userID = (int) childView.getTag();
                PageNavigator.openUserProfile(getActivity(), String.valueOf(userID),this);
                openedProfile = true;
                break;
        }
    }

    @Override
    public void onNetWorkRefresh() {
        // Retry resets to page 0, so showBlackUsers discards the rows that were already shown.
        network_error_view.setGone();
        currentPage = 0;
        loadPage(currentPage);
    }
}
