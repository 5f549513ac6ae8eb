/*
 * Shows video search results in a two-column grid with paging, refresh and comment-count updates.
 * search, VideoRefreshListener, VideoLoadMoreListener and the error view's retry all end in
 * requestSearch, which asks for 10 videos from offset and makes a new VideoSearchCallback the
 * lastCallback, so only the newest answer is applied. Comment broadcasts arrive through
 * CommentBroadcastReceiver, registered on the main activity when the view is created and
 * unregistered in onDestroy. Tapping a preview image opens a vertical video pager over the loaded
 * videos.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.VideoPlainItemInfo;
import com.dorvatro.klmvideo.request.VideoSearchSmallRequest;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.LittleVideoAdapter;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class VideoSearchFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, VerticalVideoFragment.CallBack{
    RefreshLayout refreshLayout;
    NetWorkErrorView mErrorView;

    EndlessRecyclerView mRecyclerView;
    LittleVideoAdapter mAdapter;
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * The callback of the request sent last. Only its answer changes the list.
     */
    VideoSearchCallback lastCallback;

    /**
     * Page number handed to the vertical player; VideoRefreshListener resets it to 1.
     */
    int pageNumber = 1;
    String keyword;
    /**
     * Start position for the next request; 0 makes showSearchResult replace the list rather than
     * append.
     */
    int offset = 0;
    private SearchAllFragment pageCallback;

    private BroadcastReceiver mReceiver = new CommentBroadcastReceiver(this);

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        // The receiver is registered on the main activity, not on this fragment's view, so it
        // stays registered until onDestroy removes it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);
        rootView = inflater.inflate(R.layout.fragment_search_little_video, container, false);
        initView();
        return rootView;
    }

    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        super.setOnRefreshCompleteListener(onRefreshCompleteListener);
        // Views exist only after createContentView; before that the listener is stored but no
        // refresh starts. A refresh already running is not restarted; otherwise the grid jumps to
        // the top, the spinner shows and onRefresh is called.
        if (refreshLayout != null && mRecyclerView != null) {
            if (!refreshLayout.isRefreshing()) {
                mRecyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.onRefresh();
            }
        }
    }

    public void setPageCallback(SearchAllFragment callback){
        this.pageCallback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, such as when no view was ever created; the empty catch absorbs it.
        try {
            KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    /**
     * Called by VideoSearchCallback on success before offset moves to nextBegin, so offset 0 here
     * means this answer is the first page.
     */
    void showSearchResult(SearchResultBean requestBean) {
        mErrorView.setGone();
        mRecyclerView.setLoaded();
        refreshLayout.setRefreshing(false);
        if (offset == 0) {
            mData.clear();
            mRecyclerView.setLoadMoreEnable(true);
        }
        EndlessListHelper.removeFootItem(mData);
        List<Video> videoList = requestBean.data.videos;
        // An empty page stops further load-more; if the list is empty too, the empty-result view
        // is shown below.
        if (videoList == null || videoList.size() == 0) {
            mRecyclerView.setLoadMoreEnable(false);
        } else {
            List<AdapterItem> adapterItems = new ArrayList<>();
            if (requestBean.data != null && requestBean.data.videos != null) {
                for (int i = 0; i < requestBean.data.videos.size(); i++) {
                    Video video = requestBean.data.videos.get(i);
                    // Null videos are skipped, and so is a video whose videoId
                    // CommonUtils.containsItem finds among the items already built from this page.
                    if (video==null||CommonUtils.containsItem(adapterItems, video.videoId)) {
                        continue;
                    }
                    video.showType = "大图";
                    VideoPlainItemInfo item = new VideoPlainItemInfo();
                    video.hideClose = true;
                    item.setData(video);
                    adapterItems.add(item);
                }
                CommonUtils.removeDuplicates(mData, adapterItems);
                mData.addAll(adapterItems);
            }
        }

        if (mData == null || mData.size() == 0) {
            mErrorView.setSearchResultIsEmpty();
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces lastCallback, so an earlier request still in flight is ignored when it
     * answers. The request always asks for 10 videos starting at offset.
     */
    final void requestSearch(String keyWord) {
        IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        loader.setCallback(lastCallback = new VideoSearchCallback(this));
        VideoSearchSmallRequest request = new VideoSearchSmallRequest(keyWord, 10, offset);
        loader.loadHttp(request);
    }

    /**
     * Changes the cn field of every loaded video whose videoId matches: addSub true adds one,
     * false subtracts one, and the result is kept at 0 or more, so cn 3 with a send becomes 4 and
     * a removal from 0 leaves 0. Only the data objects change; the adapter is not notified here.
     */
    final void updateCommentCount(String videoId, boolean addSub) {
        for (int i = 0; i < mData.size(); i++) {
            Video video = (Video) mData.get(i).getData();
            if (video != null) {
                String itemVideoId = video.videoId;
                if (itemVideoId != null && itemVideoId.equals(videoId)) {
                    if (addSub) {
                        video.cn++;
                    } else {
                        video.cn--;
                    }
                    if (video.cn < 0) {
                        video.cn = 0;
                    }
                }
            }
        }
    }

    private void initView() {
        rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
        mErrorView = (NetWorkErrorView) rootView.findViewById(R.id.error_view);
        mRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.lable_recyle_little);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout_little);
        // Pull-to-refresh is disabled; refreshes come from setOnRefreshCompleteListener and the
        // error view's retry, which call onRefresh directly.
        refreshLayout.setEnabled(false);
        mErrorView.setonRefreshClickListener(new SearchRefreshClickListener(this));
        mAdapter = new LittleVideoAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(KLMApplication.getMainActivity(), 2);
        // mData is cleared and refilled in place, never replaced, which keeps this lookup and the
        // adapter reading one list.
        gridLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(KLMApplication.getMainActivity()));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
        mRecyclerView.setOnLoadMoreListener(new VideoLoadMoreListener(this));
    }

    @Override
    public void onRecyclerViewClick(View view, View parentView, int parentItemPostion) {
        // Taps close together are dropped by a repeat guard keyed on this class name; only the
        // preview image starts playback, and only while the device is online.
        if (CommonUtils.isRepeatClick(VideoSearchFragment.class.getSimpleName())) {
            return;
        }
        if (view.getId() == R.id.label_little_video_preview_img) {
            if (NetworkUtils.isConnected()) {
                // The tapped view's tag must hold the Video; its fields feed click tracking and
                // the search-click report.
                Video video = (Video) view.getTag();
                KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.F_BIG, video.videoId, video.userId, video.labelId, video.st, video.bk, video.title, video.eventIndex, video.eventPageNo);
                AnalyticsReporter.reportSearchClick(video, "click");
                // The pager receives every Video payload in list order, with items of other types
                // left out, and starts at the tapped adapter position.
                List<Video> videoList = collectVideos();
                PageNavigator.openVerticalVideos(KLMApplication.getMainActivity(), pageCallback, videoList, parentItemPostion, pageNumber, null, view, "", false);
            } else {
                ToastUtils.showToast("当前没有网络，请检查网络设置");
            }
        }
    }

    @Override
    public void onVerticalVideoFragmentBack(List<Video> videoList, int postion, int pageNumberBack) {
    }

    private List<Video> collectVideos() {
        List<Video> videoList = new ArrayList<Video>();
        for (int i = 0; i < mData.size(); i++) {
            Object target = mData.get(i).getData();
            if (target instanceof Video) {
                videoList.add((Video) target);
            }
        }
        return videoList;
    }

    /**
     * Starts a new search from offset 0; an empty keyword is stored but sends nothing, leaving the
     * current grid on screen.
     */
    public void search(String keyWord) {
        offset = 0;
        keyword = keyWord;
        if (!TextUtils.isEmpty(keyword)) {
            requestSearch(keyword);
        }
    }

}
