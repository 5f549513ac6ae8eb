/*
 * Shows the user results of a search in an endless list, ten per request. search or a network
 * retry resets pageNo to 0 and calls loadUsers, which sends a UserSearchRequest and stores its
 * UserSearchCallback in lastCallback. A successful answer reaches showSearchResult, which clears
 * the list on page 0, appends users not yet listed and adds a footer after a full page. Scrolling
 * to the end calls loadUsers again with the stored keyword. From view creation until onDestroy a
 * receiver on the main activity listens for login, logout and follow broadcasts.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.UserSearchRequest;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.UserSearchAdapter;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class SearchUserFragment extends KLMBaseFragment implements OnRecyclerViewItemClickListener,NetWorkErrorView.onRefreshClickListener{
    EndlessRecyclerView recyclerView;
    private SearchAllFragment parentFragment;
    private RefreshLayout refreshLayout;
    List<AdapterItem> mData = new ArrayList<>();
    UserSearchAdapter adapter;
    boolean logout;
    NetWorkErrorView network_error_view;
    /**
     * Page offset sent with each request; 0 means the next answer replaces the list instead of
     * extending it. The shown code only ever sets it back to 0.
     */
    int pageNo = 0;
    String keyword;
    /**
     * The callback of the request sent last. Only its answer changes the list.
     */
    UserSearchCallback lastCallback;

    /**
     * Set to true once a profile is opened from a result row; nothing in this class sets it back
     * to false.
     */
    public boolean attentionChanged = false;

    /**
     * Row tapped while signed out, or -1 until such a tap happens.
     */
    int clickedPosition = -1;



    /**
     * Stops both loading indicators first, then rebuilds mData in place and hands the same list
     * back to the adapter.
     */
    void showSearchResult(SearchResultBean bean) {
        network_error_view.setGone();
        recyclerView.setLoaded();
        refreshLayout.setRefreshing(false);

        if (pageNo == 0) {
            mData.clear();
            recyclerView.setLoadMoreEnable(true);
        }
        // The footer is removed before appending, so new rows go above it and the list never holds
        // two footers.
        EndlessListHelper.removeFootItem(mData);
        if (bean.data.users == null || bean.data.users.size() == 0) {
            recyclerView.setLoadMoreEnable(false);
        } else {
            for (int i = 0; i < bean.data.users.size(); i++) {
                User user = bean.data.users.get(i);
                // eventIndex counts from 1 within this answer only, so the third user of any page
                // gets 3. eventPageNo copies pageNo as it stands when this method runs.
                user.eventIndex = i + 1;
                user.eventPageNo = pageNo;
                AdapterItem<User> item = adapter.new UserItem();
                item.setData(user);
                // A user whose id is already listed is skipped, so overlapping pages add no
                // duplicates; a skipped user still takes up its index number.
                if (!CommonUtils.containsUser(mData, user.id)) {
                    mData.add(item);
                }
            }
            // Ten matches the page size asked for in loadUsers. A full page may have more behind
            // it and gets a footer; a shorter page does not.
            if (mData != null && bean.data.users.size() >= 10) {
                EndlessListHelper.addFootItem(mData);
            }
        }

        // The empty-result state appears only when the whole list is empty, so an empty later page
        // leaves the earlier rows showing.
        if (mData == null || mData.size() == 0) {
            network_error_view.setSearchResultIsEmpty();
        }
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
        Logger.error("search666","user");
    }

    final void loadUsers(String keyword) {
        IBeanLoader loader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        // Assigning lastCallback before sending makes this the newest request, so an answer still
        // on its way for an earlier word or page no longer counts.
        loader.setCallback(lastCallback = new UserSearchCallback(this));
        loader.loadHttp(new UserSearchRequest(keyword, 10, pageNo));
    }


    private BroadcastReceiver mReceiver = new UserBroadcastReceiver(this);

    private void initViews(View view) {
        network_error_view = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_search_user);
        recyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_search_user);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), 2, R.color.line_bg_gray, 16, 16));
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the last keyword given to search with whatever pageNo holds at that
                // moment.
                loadUsers(keyword);
            }
        });
        adapter = new UserSearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so the spinner is only driven from code.
        refreshLayout.setEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(this);
        network_error_view.setonRefreshClickListener(this);
    }


    public void search(String keyword) {
        pageNo = 0;
        this.keyword = keyword;

        // An empty keyword is stored, but nothing is sent and the current rows stay on screen.
        if (!TextUtils.isEmpty(this.keyword)) {
            loadUsers(this.keyword);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        initViews(view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction("broadcast_logout");
        intentFilter.addAction("attention_person_added");
        intentFilter.addAction("attention_person_removed");
        // The receiver is registered on the main activity rather than on this fragment, and
        // onDestroy removes it from there.
        KLMApplication.getMainActivity().registerReceiver(mReceiver, intentFilter);
        return view;
    }

    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        // The listener argument is not used, and before the views exist the call does nothing.
        // Otherwise it scrolls to the top, clears the spinner and then starts the layout's
        // refresh.
        if (refreshLayout != null && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(false);
            refreshLayout.onRefresh();
        }
    }

    public void setParentFragment(SearchAllFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap that comes too soon after the previous one, keyed by this class name, is dropped.
        if(CommonUtils.isRepeatClick(SearchUserFragment.class.getSimpleName())){
            return;
        }
        int viewId = view.getId();
        switch (viewId){
            case R.id.rl_attention_person:
                // The row's tag holds the user id string that the profile page is opened with.
                PageNavigator.openUserProfile(getActivity(), (String) view.getTag(), parentFragment);
                attentionChanged = true;
                break;
            case R.id.iv_opt_attention_person:
                // A tap while signed in does nothing here. A tap while signed out remembers the
                // row and opens the feed fragment.
                if (!AccountManager.isLogin()) {
                    clickedPosition = position;
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(),parentFragment);
                }
                break;
        }
    }

    @Override
    public void onNetWorkRefresh() {
        // With a keyword, a retry restarts from page 0. Without one, it only shows the empty
        // state.
        if (!StringUtil.isEmpty(keyword)) {
            network_error_view.setGone();
            pageNo = 0;
            loadUsers(keyword);
        } else {
            network_error_view.setResultIsEmpty();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard every time the fragment pauses.
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }
}
