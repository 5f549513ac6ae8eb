/*
 * Shows the followed users and topics as a paged, endless list with pull-to-refresh. initData
 * requests 10 items at a time and passes page plus the last user and topic ids as cursors.
 * MyAttentionHandler receives the result messages, keeps attentionData as a running total and
 * hands the new page to handleData, which rebuilds mData and the adapter. page goes up in
 * onLoadMore and back down on failure, while needRefresh defers a full refresh until onResume.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.MyAttentionAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的关注列表页
 */

@SwipeBack(enable = true)
public class MyAttentionFragment extends KLMBaseFragment implements OnLoadMoreListener, OnRecyclerViewItemClickListener,View.OnClickListener,NetWorkErrorView.onRefreshClickListener{
    private EndlessRecyclerView recyclerView;
    private MyAttentionAdapter mAdapter;
    /**
     * Running total of the pages the handler has received: the first result is kept as is and
     * later results have their items appended, while the list on screen is built from mData
     * instead.
     */
    private MyAttentionListResultBean attentionData;
    private NetWorkErrorView networkErrorView;
    private View backView;
    /**
     * Cursor sent with the next request: the lastId of the last user item in the most recent page
     * that had one.
     */
    long lastUserId;
    /**
     * Topic counterpart of lastUserId, updated the same way in handleData.
     */
    long lastTopicId;
    /**
     * Checked in onResume: when it is set, one refresh runs there and the flag is cleared.
     */
    boolean needRefresh;

    /**
     * 1-based page number. At 1, handleData replaces mData instead of appending; onLoadMore raises
     * it, and a failure lowers it again, never below 1.
     */
    int page = 1;

    RefreshLayout refreshLayout;
    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attention, container, false);

        initViews(view);

        // The receiver is registered on the main activity rather than on the fragment, so
        // onDestroy must unregister mReceiver from that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");

        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);

        // The first load runs on mHandler 200 ms later rather than within this call.
        mHandler.postDelayed(new InitDataRunnable(this), 200);

        adjustView(view);
        return view;
    }

    private void initViews(View view) {
        networkErrorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        networkErrorView.setLoadingData();
        backView = view.findViewById(R.id.my_att_back);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout_attention);
        recyclerView = (EndlessRecyclerView)view.findViewById(R.id.recycle_my_attention);
        EndlessLinearLayoutManager layoutManager = new EndlessLinearLayoutManager(KLMApplication.getMainActivity());
        recyclerView.setLayoutManager(layoutManager);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(KLMApplication.getMainActivity(), 2, R.color.home_bg_gray, 16, 16);
        recyclerView.addItemDecoration(listDividerDecoration);
        mAdapter = new MyAttentionAdapter(KLMApplication.getMainActivity());
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new PlayRecordRefreshListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        view.findViewById(R.id.my_att_add_author).setOnClickListener(this);
        backView.setOnClickListener(this);

        mAdapter.setItemClickListener(this);
        recyclerView.setOnLoadMoreListener(this);
        networkErrorView.setonRefreshClickListener(this);
    }

    /**
     * Starts a refresh from code: scrolls to the top, shows the spinner and calls onRefresh, and
     * does nothing before initViews has set both views. The handler calls it with null when a 1002
     * result is empty and nothing is shown.
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        if(refreshLayout != null && recyclerView != null){
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            refreshLayout.onRefresh();
        }
    }

    /**
     * Hides the error view and reloads the current page; page is not reset here.
     */
    @Override
    public void onNetWorkRefresh() {
        networkErrorView.setGone();
        initData();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            try {
                // Clicks repeated within the window CommonUtils keeps for this class name are
                // dropped.
                if (!CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                    switch (v.getId()) {
                        case R.id.my_att_add_author:
                            KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.PGCLIST_BTN);
                            PageNavigator.openUfFragment(this);
                            break;
                        case R.id.my_att_back:
                            handleBackPress();
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // This runs in finally, so the aspect sees the click even when the handling
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Checked throwables pass through rethrow unchanged, since onClick can't declare them.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration made on the main activity in createContentView.
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (CommonUtils.isRepeatClick(MyAttentionFragment.class.getSimpleName())) {
            return;
        }
        int i = v.getId();
        // The row's tag decides where to go: a User opens the profile and a Topic opens the topic.
        // Any other tag opens nothing but still clears the mark below.
        if (i == R.id.my_att_item_root) {
            if (v.getTag() instanceof User) {
                PageNavigator.openUserProfile(getActivity(), ((User) v.getTag()).id,this);
            } else if (v.getTag() instanceof Topic) {
                PageNavigator.openTopicByName(this ,((Topic) v.getTag()).topicId);
            }
            // Clears the item's update mark and redraws only that row; position is used directly
            // as an index into mData.
            MyAttentionListResultBean.Item data = (MyAttentionListResultBean.Item)mData.get(position).getData();
            data.isUpdate = false;
            mAdapter.notifyItemChanged(position);
        } else if (i == R.id.my_att_item_follow) {
            refreshLayout.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        initData();
    }

    /**
     * Applies one received page to mData: page 1 replaces the list, later pages append, and null
     * data leaves the list as it is.
     */
    private void handleData(MyAttentionListResultBean.Data data) {
        networkErrorView.setGone();
        refreshLayout.setRefreshing(false);
        recyclerView.setLoaded();

        // The footer is taken off first so new items go before it and it can be added back at the
        // end.
        EndlessListHelper.removeFootItem(mData);
        if (data != null && data.items != null) {
            if (page == 1) {
                mData.clear();
            }
            for (int i = 0; i < data.items.size(); i++) {
                MyAttentionListResultBean.Item item = data.items.get(i);
                AdapterItem<MyAttentionListResultBean.Item> adapterItem = new MyAttentionAdapter.MyAttentionItemType();
                adapterItem.setData(item);
                mData.add(adapterItem);
                // Each item of a type overwrites that type's cursor, so the last user and the last
                // topic in the page win.
                if(TextUtils.equals(item.type,"topic")){
                    lastTopicId = item.lastId;
                }else if(TextUtils.equals(item.type,"user")){
                    lastUserId = item.lastId;
                }
            }
            // When mData is still empty after merging, the empty-result view is shown.
            if(mData == null || mData.size() == 0){
                networkErrorView.setResultIsEmpty(R.drawable.no_anything,"没有关注");
            }
            // Fewer than the 10 items initData asks for means the last page. For example, 7 items
            // turn load-more off, while exactly 10 add the footer and keep it on, even if the next
            // page turns out to be empty.
            if(data.items.size()<10){
                recyclerView.setLoadMoreEnable(false);
            }else{
                EndlessListHelper.addFootItem(mData);
                recyclerView.setLoadMoreEnable(true);
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }else{
            // Without data the current list stays; only an empty list switches to the
            // network-error view with a retry listener.
            if(mData.size() == 0){
                networkErrorView.setShowNetWorkError();
                networkErrorView.setonRefreshClickListener(new RetryClickListener(this));
            }
        }
    }

    final void initData() {

        backView.setVisibility(View.VISIBLE);
        // Always asks for 10 items, the same size handleData uses to detect the last page, and
        // sends the two cursors along with page.
        VideoManager.getInstance().loadCachedFeed(getActivity(), false, 10, page, lastUserId, lastTopicId,new LoadDataCallback(this));
    }

    /**
     * Holds the fragment only weakly, so pending messages don't keep it reachable; as a field
     * initializer it exists before createContentView posts to it.
     */
    MyAttentionHandler mHandler = new MyAttentionHandler(this);

    /**
     * Static join point descriptions for onResume and onClick, set once in ajc$preClinit and used
     * to build each call's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    /**
     * Dispatches result messages by what: 1000 and 1002 carry a MyAttentionListResultBean, 1001
     * marks a failure, and any other value is ignored.
     */
    static final class MyAttentionHandler extends Handler{
        WeakReference<MyAttentionFragment> fragmentRef;
        MyAttentionHandler(MyAttentionFragment myAttentionFragment){
            fragmentRef = new WeakReference<MyAttentionFragment>(myAttentionFragment);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyAttentionFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }

            // Every message stops the spinner and the loading state first, including messages the
            // switch then ignores.
            fragment.refreshLayout.setRefreshing(false);
            fragment.recyclerView.setLoaded();
            MyAttentionListResultBean topicResultBean;

            switch (msg.what) {
                case 1000:
                    topicResultBean = (MyAttentionListResultBean) msg.obj;
                    // The first result becomes attentionData as is; later results append their
                    // items to it.
                    if (fragment.attentionData == null) {
                        fragment.attentionData = (MyAttentionListResultBean) msg.obj;
                    } else {
                        if (fragment.attentionData.data == null || fragment.attentionData.data.items == null || topicResultBean == null
                                || topicResultBean.data == null || topicResultBean.data.items == null) {
                            // Breaking here skips only the merge; handleData still runs below, and
                            // gets null when topicResultBean is null.
                            break;
                        }
                        fragment.attentionData.data.items.addAll(((MyAttentionListResultBean) msg.obj).data.items);
                    }
                    break;
                case 1002:
                    topicResultBean = (MyAttentionListResultBean) msg.obj;
                    // An empty result while nothing is shown starts a refresh from code and
                    // returns without calling handleData.
                    if ((topicResultBean == null || topicResultBean.data == null || topicResultBean.data.items == null
                            || topicResultBean.data.items.size() == 0) && fragment.mData.size() == 0) {
                        fragment.setOnRefreshCompleteListener(null);
                        return;
                    }
                    if (fragment.attentionData == null) {
                        fragment.attentionData = (MyAttentionListResultBean) msg.obj;
                    } else {
                        if (fragment.attentionData.data == null || fragment.attentionData.data.items == null || topicResultBean == null
                                || topicResultBean.data == null || topicResultBean.data.items == null) {
                            break;
                        }
                        fragment.attentionData.data.items.addAll(topicResultBean.data.items);
                    }
                    break;
                // request failed
                case 1001:
                    // On failure the footer is removed and page stepped back, so the next
                    // load-more asks for the same page again; the list is redrawn without new
                    // items.
                    EndlessListHelper.removeFootItem(fragment.mData);
                    if (fragment.page > 1) {
                        fragment.page--;
                    }
                    fragment.mAdapter.setData(fragment.mData);
                    fragment.mAdapter.notifyDataSetChanged();
                    // The network-error view replaces only an empty list; otherwise the loaded
                    // items stay visible.
                    if(fragment.mData == null || fragment.mData.size() == 0){
                        fragment.networkErrorView.setShowNetWorkError();
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showResToast(R.string.none_network);
                    }
                    return;
                default:
                    return;
            }
            // Only the newly received page is shown; handleData appends it unless page is 1
            fragment.handleData(topicResultBean == null ? null : topicResultBean.data);
        }
    }

    /**
     * Adapter items currently shown, with the EndlessListHelper footer item last while more pages
     * can load.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    private BroadcastReceiver mReceiver = new AttentionReceiver(this);

    static {
        // Runs once at class initialization, so the join point parts exist before any onResume or
        // onClick.
        ajc$preClinit();
    }

    private static void ajc$preClinit(){
        Factory factory = new Factory("MyAttentionFragment.java", MyAttentionFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onResume", "com.dorvatro.klmvideo.ui.fragment.mine.MyAttentionFragment","","","", "void"),234);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick", "com.dorvatro.klmvideo.ui.fragment.mine.MyAttentionFragment","android.view.View","v","", "void"),321);
    }

    @Override
    public void onResume(){
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onResume();
                // Cleared before refreshing, so one setting of the flag causes exactly one
                // refresh.
                if (needRefresh) {
                    needRefresh = false;
                    refreshLayout.onRefresh();
                }
            } finally {
                // The resume aspect runs in finally, so it is notified even when super.onResume or
                // the refresh throws.
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is;
        // callers write throw rethrow(...) so the compiler sees that the statement ends there.
        throw (T) thrown;
    }
}
