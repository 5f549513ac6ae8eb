/*
 * Shows one of four follow or fan lists chosen by the index argument, loaded over HTTP and kept in
 * mData behind an endless RecyclerView. onViewCreated reads and clamps the index and user id, then
 * initData sends a FansListRequest whose callback hands results to bindData, which rebuilds the
 * rows, footer and empty state. A broadcast receiver registered in createContentView and removed
 * in onDestroy lets follow changes made elsewhere reach updateItem. A follow button pressed in a
 * row is remembered and clicked again after the next bind.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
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
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.FansListRequest;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.AttentionFansAdapter;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = true)
public class AttentionFansFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, View.OnClickListener {
    /**
     * Argument key for the list index; values outside 0 to 3 fall back to 0.
     */
    public static final String ATT_KEY_INDEX = "att_fans_key_index";
    /**
     * Argument key for the user id, which indexes 2 and 3 need to be positive.
     */
    public static final String ATT_KEY_UID = "att_fans_key_uid";
    /**
     * Titles picked by index; entries 0 and 1 are the viewer's own lists, 2 and 3 another user's.
     */
    private final String[] titles = new String[] {"我的关注","我的粉丝","Ta的关注","Ta的粉丝"};

    private EndlessRecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    NetWorkErrorView mErrorView;
    private AttentionFansAdapter mAdapter;
    /**
     * Page number sent with each request; bindData replaces the rows when it is 1 and appends
     * otherwise.
     */
    int page = 1;
    /**
     * More rows are assumed only when a response holds more than this many entries.
     */
    private static final int PAGE_SIZE = 15;
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * Set by bindData, and read again in updateItem to choose between reloading and dropping a
     * row.
     */
    private boolean hasMore;
    private long userId;

    /**
     * Cursors taken from the last topic and user items of the latest response and sent with the
     * next request.
     */
    long lastTopicId;
    long lastUserId;

    private int index;
    /**
     * Follow button pressed in a row; bindData clicks it again once new data is bound, then clears
     * it.
     */
    View pendingFollowView;
    /**
     * Registered on the main activity in createContentView and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new AttentionChangeReceiver(this);

    /**
     * When remove is false and index is 0, the row is either dropped locally or the whole list
     * reloaded; in every other case only the row holding item is rebound.
     */
    final void updateItem(AdapterItem item, boolean remove) {
        if (!remove && index == 0)
        {
            // Example: page 1 with hasMore true reloads, page 1 with hasMore false drops the row,
            // and a later page with 9 rows left reloads.
            boolean reload = page == 1 && hasMore || page > 1 && mData.size() < 10;

            if (reload) {
                refreshLayout.onRefresh();
            } else {
                mData.remove(item);

                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();

                // Inside this branch index is 0, so index / 2 is 0 and the follow tip shows when
                // the last row goes.
                if (mData.size() == 0) {
                    String tip;
                    if (index / 2 == 0)
                        tip = "没有关注";
                    else
                        tip = "没有粉丝";
                    mErrorView.setResultIsEmpty(R.drawable.no_anything, tip);
                }
            }
            return;

        }
        mAdapter.notifyItemChanged(mData.indexOf(item));
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Follow and unfollow of persons and topics plus login success go to the receiver, which
        // was built with this fragment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");
        filter.addAction("broadcast_login_success");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);
        View v = inflater.inflate(R.layout.fragment_attention_fans,container,false);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Repeat clicks keyed on this class name are dropped; only the add button, shown just for
        // index 0, opens the next page.
        if (!CommonUtils.isRepeatClick(this.getClass().getSimpleName()) && view.getId() == R.id.attfans_add) {
            KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.PGCLIST_BTN);
            PageNavigator.openUfFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onRecyclerViewClick(View pressView, View parent, int position) {
        switch (pressView.getId()){
            case R.id.att_fans_item_follow:
                // Not acted on now; bindData replays this click after the next load.
                pendingFollowView = pressView;
                break;
            case R.id.att_fans_item_root:
                // A press on the row body only rebinds that row.
                mAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mErrorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        TextView titleView = (TextView) view.findViewById(R.id.attfans_title);
        view.findViewById(R.id.attfans_back).setOnClickListener(new AttentionFansClickListener(this));
        View addView = view.findViewById(R.id.attfans_add);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.attfans_refresh_layout);
        refreshLayout.setOnRefreshListener(new EndlessRefreshListener(this));

        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.attfans_recycler);
        mAdapter = new AttentionFansAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreListener4(this));

        Bundle argument = getArguments();

        if (argument != null) {
            index = argument.getInt(ATT_KEY_INDEX, 0);
            userId = argument.getLong(ATT_KEY_UID, 0);
        }

        // Clamps the index so titles[index] below cannot go out of bounds.
        if (index < 0 || index >= titles.length)
            index = 0;

        // Indexes 2 and 3 show another user's list, so without a positive user id no request is
        // sent and an error text is shown instead.
        if (index > 1 && userId <= 0)
        {
            mErrorView.setShowNetWorkError();
            mErrorView.setText("加载失败，请返回后重试");
        } else {
            initData();
        }
        titleView.setText(titles[index]);
        addView.setOnClickListener(this);
        addView.setVisibility(index == 0? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
        // Asks receivers of this action to refresh as the page closes.
        Intent intent = new Intent("broadcast_action_refresh");
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * A new loader is built per call, each with its own callback; the request carries the page,
     * user id, both cursors and the index.
     */
    final void initData() {
        IBeanLoader beanLoader = new BeanLoaderFactory(getActivity());
        beanLoader.setCallback(new AttFansLoadCallback(this));

        FansListRequest request = new FansListRequest(page,userId,lastUserId,lastTopicId,index);
        beanLoader.loadHttp(request);
    }

    void bindData(AttFansResultBean.Data data) {
        // Loading state and footer are cleared before any branch, so a failed load also stops the
        // spinner and the load-more wait.
        mErrorView.setGone();
        refreshLayout.setRefreshing(false);
        mRecyclerView.setLoaded();
        EndlessListHelper.removeFootItem(mData);

        // A failed load keeps the rows already shown; the network error with a retry appears only
        // when the list is empty.
        if (data == null) {
            if (mData.size() == 0) {
                mErrorView.setShowNetWorkError();
                mErrorView.setonRefreshClickListener(new RefreshListener4(this));
            }

            return;
        }

        if (page == 1)
            mData.clear();

        hasMore = false;

        if (data.items != null) {
            for (AttFansResultBean.Item item : data.items) {
                item.index = index;
                AdapterItem<AttFansResultBean.Item> adapterItem = new AttentionFansAdapter.AttFansItemType();
                adapterItem.setData(item);
                mData.add(adapterItem);

                // Each item updates the cursor for its own type, so after the loop each cursor
                // holds the last id seen of that type.
                if (TextUtils.equals(item.type, "topic"))
                    lastTopicId = item.lastId;
                else if (TextUtils.equals(item.type, "user"))
                    lastUserId = item.lastId;
            }
            // With PAGE_SIZE 15, a response of 16 items sets hasMore, while exactly 15 does not.
            hasMore = data.items.size() > PAGE_SIZE;
        } else if (data.users != null) {
            for (User user : data.users) {
                AdapterItem<AttFansResultBean.Item> adapterItem = new AttentionFansAdapter.AttFansItemType();
                AttFansResultBean.Item item = new AttFansResultBean.Item();
                item.user = user;
                item.index = index;
                adapterItem.setData(item);
                mData.add(adapterItem);
            }
            hasMore = data.users.size() > PAGE_SIZE;
        }

        if (mData.size() == 0) {
            String tip;
            // Even indexes 0 and 2 get the follow tip, odd ones the fans tip.
            if (index % 2 == 0)
                tip = "没有关注";
            else
                tip = "没有粉丝";
            mErrorView.setResultIsEmpty(R.drawable.no_anything, tip);
        }

        // The footer is added only when more pages exist, matching whether load-more is enabled.
        if (!hasMore)
            mRecyclerView.setLoadMoreEnable(false);
        else {
            EndlessListHelper.addFootItem(mData);
            mRecyclerView.setLoadMoreEnable(true);
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();

        // The remembered press runs only after the new rows are bound.
        if (pendingFollowView != null) {
            pendingFollowView.performClick();
            pendingFollowView = null;
        }
    }
}
