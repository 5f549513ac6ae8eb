/*
 * Sub-page of the discovery screen that lists one content type chosen with setType: original, hot,
 * topic or live. Loading starts after a short delay once the view exists. It goes through the
 * application's shared bean loader with this fragment's callback attached, and results come back
 * through deliverResult into handleResult. The page index and last id are kept between requests.
 * handleResult turns each result into adapter items, adds or removes the load-more footer, and
 * switches between the list, the empty state and pull-to-refresh.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.DiscoveryNetBean;
import com.dorvatro.klmvideo.resultbean.DiscoveryHotResultBean;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;
import com.dorvatro.klmvideo.resultbean.LiveListResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.TopicListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.DiscoveryAdapter;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable=false)
public class DiscoverySubFragment extends KLMBaseFragment implements OnRecyclerViewClickListener {
    public static final String HOT = "hot";
    public static final String LIVE = "live";
    public static final String ORG = "original";
    public static final String TOPIC = "topic";
    RefreshLayout refreshLayout;
    EndlessRecyclerView mRecyclerView;
    NetWorkErrorView mErrorView;
    private DiscoveryAdapter mAdapter;
    /**
     * Page numbers start at 1; page 1 replaces the list contents, and any other page appends to
     * them.
     */
    int pageIndex = 1;
    List<AdapterItem> mData = new ArrayList();
    private String mType;
    /**
     * Holds the nested-scroll setting asked for before the view exists; onViewCreated applies it.
     */
    private boolean canScroll = true;
    /**
     * Set from the last topic or live item of each page and sent with the next request. Original
     * and hot results leave it unchanged.
     */
    long lastId;

    public DiscoverySubFragment setType(String type) {
        this.mType = type;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = (RefreshLayout) view.findViewById(R.id.discovery_sub_refresh_layout);
        this.mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.discovery_sub_recylerview);
        this.mErrorView = (NetWorkErrorView) view.findViewById(R.id.error_view);
        this.mAdapter = new DiscoveryAdapter(this.activity);
        this.mAdapter.setClickListener(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(this.activity));
        this.mRecyclerView.setNestedScrollingEnabled(this.canScroll);
        this.refreshLayout.setOnRefreshListener(new RefreshListener3(this));
        this.mRecyclerView.setOnLoadMoreListener(new LoadMoreListener3(this));
        this.mRecyclerView.addOnScrollListener(new ScrollLockListener(this));
        // The first load runs at once when the discovery page is on top of the fragment stack, and
        // 1000 ms later otherwise.
        this.mRecyclerView.postDelayed(new InitDataRunnable5(this), FragmentStackManager.getTopFragment() instanceof DiscoveryFragment ? 0 : 1000);
    }

    final void initData() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // The callback is set on the loader fetched just before, on each call, before the request
        // is sent.
        loader.setCallback(new BeanLoadCallback(this));
        // A type never set defaults to original, which handleResult treats as a single page.
        if (this.mType == null) {
            this.mType = ORG;
        }
        loader.loadHttp(new DiscoveryNetBean(this.pageIndex, this.mType, this.lastId));
    }

    // Lets the load callback hand a result to the private handler.
    static void deliverResult(DiscoverySubFragment fragment, BaseResponse response) {
        fragment.handleResult(response);
    }

    private void handleResult(BaseResponse response) {
        List<AdapterItem> list;
        // Loading flags are cleared first, on every response, even one that adds no items.
        this.mRecyclerView.setLoaded();
        this.refreshLayout.setRefreshing(false);
        // Removing the footer before adding new items keeps it from appearing twice; it is added
        // back below only when more can load.
        EndlessListHelper.removeFootItem(this.mData);
        List<AdapterItem> itemList = new ArrayList();
        if (this.pageIndex == 1) {
            this.mData.clear();
        }
        // Each branch needs both the matching type and the matching response class. If they
        // disagree, no items are added, and load-more is then turned off.
        if (this.mType.equals(ORG) && (response instanceof DiscoveryOrgResultBean)) {
            List<DiscoveryOrgResultBean.ORG> orgList = ((DiscoveryOrgResultBean) response).data;
            if (orgList != null) {
                list = itemList;
                for (DiscoveryOrgResultBean.ORG org : orgList) {
                    AdapterItem item = this.mAdapter.new OrgItem();
                    item.setData(org);
                    list.add(item);
                }
            }
        } else if (this.mType.equals(HOT) && (response instanceof DiscoveryHotResultBean)) {
            DiscoveryHotResultBean.Data data = ((DiscoveryHotResultBean) response).data;
            if (data != null) {
                List<Video> hotList = data.videos;
                if (hotList != null) {
                    for (Video hot : hotList) {
                        AdapterItem item = this.mAdapter.new VideoItem();
                        item.setData(hot);
                        itemList.add(item);
                    }
                }
            }
        } else if (this.mType.equals(TOPIC) && (response instanceof TopicListResultBean)) {
            TopicListResultBean.Data topicData = ((TopicListResultBean) response).data;
            if (topicData != null) {
                List<Topic> topicList = topicData.topics;
                if (topicList != null) {
                    for (Topic topic : topicList) {
                        AdapterItem item = this.mAdapter.new TopicItem();
                        item.setData(topic);
                        itemList.add(item);
                        // Overwritten on each item, so after the loop it holds the last topic's
                        // id.
                        this.lastId = topic.lastId;
                    }
                }
            }
        } else if (this.mType.equals(LIVE) && (response instanceof LiveListResultBean)) {
            LiveListResultBean.Data2 liveData = ((LiveListResultBean) response).data;
            if (liveData != null) {
                List<LiveListResultBean.Live> liveList = liveData.items;
                if (liveList != null) {
                    list = itemList;
                    for (LiveListResultBean.Live live : liveList) {
                        AdapterItem item = this.mAdapter.new LiveItem();
                        item.setData(live);
                        list.add(item);
                        this.lastId = live.lastId;
                    }
                }
            }
        }
        this.mData.addAll(itemList);
        // Load-more stops when a page adds nothing, when the list reaches 100 items, or when the
        // type is original. For example, 95 items plus a page of 10 gives 105, which is at least
        // 100, so no footer is added.
        if (itemList.size() == 0 || this.mData.size() >= 100 || this.mType.equals(ORG)) {
            this.mRecyclerView.setLoadMoreEnable(false);
        } else {
            this.mRecyclerView.setLoadMoreEnable(true);
            EndlessListHelper.addFootItem(this.mData);
        }
        // An empty list after merging shows the empty-result view and turns pull-to-refresh off;
        // any items turn it back on and hide the error view.
        if (this.mData.size() == 0) {
            this.refreshLayout.setRefreshSwitch(false);
            this.mErrorView.setResultIsEmpty();
        } else {
            this.refreshLayout.setRefreshSwitch(true);
            this.mErrorView.setGone();
        }
        this.mAdapter.setData(this.mData);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_sub, container, false);
    }

    public void refresh() {
        this.refreshLayout.onRefresh();
    }

    public String getType() {
        return this.mType;
    }

    public void setCanScroll(boolean canScroll) {
        // Before the view exists the value is only stored; onViewCreated applies it later.
        if (this.mRecyclerView == null) {
            this.canScroll = canScroll;
            return;
        }
        this.mRecyclerView.setNestedScrollingEnabled(canScroll);
        // Turning scrolling on also jumps the list back to its first item.
        if (canScroll) {
            this.mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRecyclerViewClick(View v, View contentView, int position) {
        int id = v.getId();
        // Only a click on a live cover re-binds that row; clicks on any other view are ignored
        // here.
        if (id == R.id.item_dis_sub_live_cover) {
            this.mAdapter.notifyItemChanged(position);
        }
    }
}
