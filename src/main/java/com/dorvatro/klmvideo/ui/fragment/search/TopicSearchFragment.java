/*
 * Shows topic search results as a paged list. search, retry and load-more all end in
 * requestSearch, which asks for 10 topics from offset and makes a fresh TopicSearchCallback the
 * lastCallback, so only the newest answer is applied. On success that callback calls showTopics
 * and only then stores nextBegin as the new offset, so showTopics still sees the offset of the
 * page just loaded. Row attachment reports exposures through TopicAttachStateListener.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.TopicSearchRequest;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.ui.adapter.TopicSearchAdapter;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class TopicSearchFragment extends KLMBaseFragment implements NetWorkErrorView.onRefreshClickListener {
    EndlessRecyclerView topicRecyclerView;
    TopicSearchAdapter mAdapter;
    NetWorkErrorView errorView;
    List<AdapterItem> mData = new ArrayList<>();
    private RefreshLayout refreshLayout;

    /**
     * Start position sent with the next request; 0 means the next answer replaces the list instead
     * of extending it.
     */
    int offset = 0;
    String keyword;
    /**
     * The callback of the request sent last. Only its answer changes the list.
     */
    TopicSearchCallback lastCallback;
    private SearchAllFragment pageCallback;

    /**
     * A new search always starts from offset 0. An empty keyword is still stored but sends no
     * request, so the old list stays on screen.
     */
    public void search(String keyword) {
        offset = 0;
        this.keyword = keyword;
        if (!TextUtils.isEmpty(this.keyword)) {
            requestSearch(this.keyword);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_topic, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Retry keeps the current offset, so after a failed load-more it asks for the same page again
     * rather than restarting.
     */
    @Override
    public void onNetWorkRefresh() {
        errorView.setGone();
        requestSearch(keyword);
    }

    public void setPageCallback(SearchAllFragment callback){
        this.pageCallback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    /**
     * Runs after a successful answer. An empty or null page turns load-more off; when the list is
     * then empty as well, the empty-result view is shown instead of the error view.
     */
    void showTopics(List<Topic> topicsList) {
        errorView.setGone();
        topicRecyclerView.setLoaded();
        refreshLayout.setRefreshing(false);
        // The first page clears old results and turns load-more back on after an earlier empty
        // page may have turned it off.
        if (offset == 0) {
            mData.clear();
            topicRecyclerView.setLoadMoreEnable(true);
        }
        // Any loading footer is removed before the new rows are appended.
        EndlessListHelper.removeFootItem(mData);
        if (topicsList == null || topicsList.size() == 0) {
            topicRecyclerView.setLoadMoreEnable(false);
        } else {
            // eventIndex counts across pages, starting after the items already listed. eventIndex=0
            // gives index 1 and page 1; eventIndex=12 gives index 3 and page 2.
            int baseIndex = mData.size();
            for (int i = 0; i < topicsList.size(); i++) {
                Topic topic = topicsList.get(i);
                //给每个topic定位事件发生的位置
                int eventIndex = baseIndex + i;
                //对eventIndex 的更新规则
                topic.eventIndex = eventIndex % 10 + 1;
                //设置当前事件的页码
                topic.eventPageNo = eventIndex / 10 + 1;
                AdapterItem item = mAdapter.new TopicItem();
                item.setData(topic);
                mData.add(item);
            }
        }
        if (mData == null || mData.size() == 0) {
            errorView.setSearchResultIsEmpty();
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces lastCallback, so an answer still pending from an earlier call is ignored
     * when it arrives. The page size is fixed at 10, the same divisor showTopics uses for
     * eventPageNo.
     */
    final void requestSearch(String keyWord) {
        IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        loader.setCallback(lastCallback = new TopicSearchCallback(this));
        TopicSearchRequest request = new TopicSearchRequest(keyWord, 10, offset);
        loader.loadHttp(request);
    }

    private void bindViews(View view){
        errorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_search_topic);
        topicRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_search_topic);
        topicRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        topicRecyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), 2, R.color.line_bg_gray, 16, 16));
        mAdapter = new TopicSearchAdapter(getActivity());
        topicRecyclerView.setAdapter(mAdapter);
        topicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is disabled; in this class the list reloads through search, retry and
        // load-more.
        refreshLayout.setEnabled(false);
        topicRecyclerView.setOnLoadMoreListener(new TopicLoadMoreListener(this));
        errorView.setonRefreshClickListener(this);
        topicRecyclerView.addOnChildAttachStateChangeListener(new TopicAttachStateListener(this));
    }

}
