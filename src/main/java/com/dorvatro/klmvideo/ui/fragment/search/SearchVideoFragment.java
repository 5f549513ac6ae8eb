/*
 * Shows the video results of a search in an endless list, ten per request. search resets pageNo to
 * 0 and calls loadVideos, which stores a new SearchVideoLoadCallback in lastCallback. That
 * callback passes the videos to showVideos and then sets pageNo to the server's nextBegin, which
 * the next load-more request sends. keyword is static, so every instance shares one value, and
 * SearchVideoLoadMoreListener reads it directly. Tapping a row tracks the click and opens either a
 * vertical player for that one video or a detail page.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.VideoListItemInfo;
import com.dorvatro.klmvideo.request.SearchNetBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.VideoSearchAdapter;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class SearchVideoFragment extends KLMBaseFragment implements OnRecyclerViewClickListener,NetWorkErrorView.onRefreshClickListener{

    /**
     * Starts at 0. After each successful answer it holds that answer's nextBegin.
     */
    int pageNo = 0;
    static String keyword = "";
    NetWorkErrorView errorView;
    EndlessRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private SearchAllFragment parentFragment;

    VideoSearchAdapter mAdapter;

    /**
     * The same list is given to the adapter when it is created and again after each change, and a
     * click looks up its row in this list by position.
     */
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * The callback of the request sent last. Only its answer changes the list.
     */
    SearchVideoLoadCallback lastCallback;



    void showVideos(List<Video> videos) {
        errorView.setGone();
        recyclerView.setLoaded();
        refreshLayout.setRefreshing(false);

        // showVideos runs before the callback stores nextBegin, so this test sees the page just
        // requested: page 0 replaces the list, any other page appends.
        if (pageNo == 0) {
            mData.clear();
        }
        // Removing the footer first keeps it out of the mData.size() count used for the positions
        // below.
        EndlessListHelper.removeFootItem(mData);
        if (videos == null || videos.size() == 0) {
            recyclerView.setLoadMoreEnable(false);
        } else {
            // Any non-empty page turns load-more on, and an empty page turns it off.
            recyclerView.setLoadMoreEnable(true);
            for (int i = 0; i < videos.size(); i++) {
                Video video = videos.get(i);
                // Index and page come from the position in the whole list, not from pageNo.
                // Position 1 gives index 1 page 1; 10 gives 10, page 1; 11 gives 1, page 2.
                int position = mData.size() + 1;
                video.eventIndex =position%10==0?10:position%10;
                video.eventPageNo = (position - 1)/10+1;
                AdapterItem<Video> item = new VideoListItemInfo();
                item.setData(video);
                mData.add(item);
            }
            // A footer follows only a full page of ten, the size asked for in loadVideos.
            if (mData != null && videos.size() >= 10) {
                EndlessListHelper.addFootItem(mData);
            }
        }

        // The empty-result state appears only when the whole list is empty.
        if (mData == null || mData.size() == 0) {
            errorView.setSearchResultIsEmpty();
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        Logger.error("search666","video");
    }

    final void loadVideos(String keyword) {
        IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        // Storing lastCallback before sending makes this the only request whose answer
        // SearchVideoLoadCallback will apply.
        loader.setCallback(lastCallback = new SearchVideoLoadCallback(this));
        loader.loadHttp(new SearchNetBean(keyword, 10, pageNo));
    }

    private void initViews(View view) {
        errorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_search_video);
        recyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_search_video);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), 2, R.color.line_bg_gray, 16, 16));
        mAdapter = new VideoSearchAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setClickListener(this);
        refreshLayout.setEnabled(false);
        recyclerView.setOnLoadMoreListener(new SearchVideoLoadMoreListener(this));
        errorView.setonRefreshClickListener(this);
        recyclerView.addOnChildAttachStateChangeListener(new SearchVideoAttachStateListener(this));
    }


    /**
     * Resetting pageNo before loading makes the answer replace the list. An empty keyword is
     * stored, but nothing is sent.
     */
    public void search(String keyword) {
        pageNo = 0;
        this.keyword = keyword;
        if (!TextUtils.isEmpty(this.keyword)) {
            Logger.error("search666","video2"+this.keyword);
            loadVideos(this.keyword);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);
        initViews(view);
        return view;
    }

    public void setParentFragment(SearchAllFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onNetWorkRefresh() {
        // A retry always hides the error view and rewinds to page 0, but sends a request only when
        // a keyword is set.
        errorView.setGone();
        pageNo=0;
        if (!TextUtils.isEmpty(keyword)) {
            loadVideos(keyword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    @Override
    public void onRecyclerViewClick(View clickView, View dataView, int position) {
        int clickViewId = clickView.getId();
        if(clickViewId == R.id.rl_record_list){
            // position indexes mData directly, so the adapter must show this same list in the same
            // order.
            Video data = (Video) mData.get(position).getData();
            // pn is raised before tracking, so the click events carry the new count.
            // notifyDataSetChanged at the end rebinds the rows.
            data.pn ++;
            KlmEventManager.trackVideoButtonClick(data, KlmEventManager.ButtonType.RECORD_LI);
            KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.OTHER, data.videoId,
                    data.userId, data.labelId ,data.st, data.bk, data.title, data.eventIndex, data.eventPageNo);
            // A type 2 video opens a vertical player on a one-item list starting at index 0, after
            // a second click event with F_BIG display. When offline only a toast appears, though
            // the first click events have already been tracked.
            if (data.videoType == 2){
                if(NetworkUtils.isConnected()){
                    KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.F_BIG, data.videoId,
                            data.userId, data.labelId ,data.st, data.bk, data.title, data.eventIndex, data.eventPageNo);
                    AnalyticsReporter.reportSearchClick(data, "click");
                    List<Video> detailData = new ArrayList<>();
                    detailData.add(data);
                    PageNavigator.openVerticalVideosSimple(KLMApplication.getMainActivity(), parentFragment,detailData, 0, 1, null,
                            clickView, true, "",false);

                }else{
                    ToastUtils.showToast("当前没有网络，请检查网络设置");
                }

            }else{
                // Any other video opens a detail page with its id in the "vid" extra, and its
                // index and page are reported as strings.
                Intent intent = new Intent();
                intent.putExtra("vid", data.videoId);
                AnalyticsReporter.reportClick(data.sid,data.videoId, String.valueOf(data.eventIndex), String.valueOf(data.eventPageNo));
                PageNavigator.openDetailFromIntent(intent, parentFragment);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
