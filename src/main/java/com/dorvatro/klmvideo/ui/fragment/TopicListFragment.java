/*
 * Shows a paged list of topics with follow, share and detail actions. initData asks the shared
 * application bean loader for the current page, passing the lastId of the last Topic row as a
 * cursor, and the reply goes to TopicListLoadCallback. addTopics turns a batch into rows of mData,
 * the list the adapter shows. Setting page to 1 makes the next batch replace the list.
 * currentTopic is set when a share popup opens, and followTopic acts on it. A receiver registered
 * from onCreate to onDestroy listens for login, topic follow and connectivity actions.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.TopicListNetBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.ui.adapter.TopicListAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = true)
public class TopicListFragment extends KLMBaseFragment implements OnRecyclerViewClickListener {

    EndlessRecyclerView mRecyclerView;

    TopicListAdapter mAdapter;

    RefreshLayout refreshLayout;

    NetWorkErrorView mErrorView;

    List<AdapterItem> mData = new ArrayList<>();

    /**
     * Page number starting at 1; at 1 addTopics replaces the list instead of appending.
     */
    int page = 1;

    private String mTitle = "";

    /**
     * Topic of the most recently opened share popup, which followTopic uses; a refresh sets it
     * back to null.
     */
    Topic currentTopic;

    private SharePopupWindow sharePopupWindow;

    private BroadcastReceiver mReceiver = new TopicChangeReceiver(this);

    /**
     * The application loader is shared, so setCallback replaces whatever callback it held before.
     * seq stays 0 when the list is empty or when the last row's data is not a Topic.
     */
    final void initData() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new TopicListLoadCallback(this));

        long seq = 0;

        if(mData.size() > 0 && mData.get(mData.size()-1).getData() instanceof Topic){
            seq = ((Topic)mData.get(mData.size()-1).getData()).lastId;
        }

        beanLoader.loadHttp(
                new TopicListNetBean(page, seq));
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is an inherited field that initView reads, so it must be assigned before
        // initView runs.
        rootView = inflater.inflate(R.layout.fragment_topic_list, container, false);

        initView();

        // 延迟200ms加载数据，进页面时优先保证动画的体验
        rootView.postDelayed(new InitDataRunnable7(this), 200);

        View view = rootView;
        adjustView(view);

        return view;
    }

    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        // The listener argument is unused. Before the view exists nothing happens. Otherwise it
        // scrolls up, shows the spinner, resets page and currentTopic, and reloads.
        if (refreshLayout != null && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            page = 1;
            currentTopic = null;
            initData();
        }
    }

    /**
     * Turns one batch into rows and redraws the whole list. A topic is dropped when its topicId is
     * already present or its video list is null or short. The footer test counts the batch before
     * filtering: 10 topics with 4 dropped still give 6 rows plus a footer, while 9 topics never
     * add a footer.
     */
    final void addTopics(List<Topic> topics) {
        if (page == 1) {
            mData.clear(); // 下拉刷新数据先清空
        }

        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            // 过滤重复topic
            if (CommonUtils.containsItem(mData, topic.topicId)) {
                continue;
            }
            if (topic.videos == null || topic.videos.size() < 3) {
                // 至少三个视频的topic才显示
                continue;
            }
            // Rows are TopicItemViewHolder items created through the adapter, and
            // updateFollowState finds topics by this type.
            AdapterItem item = mAdapter.new TopicItemViewHolder();
            item.setData(topic);
            mData.add(item);
        }

        if (topics.size() == 10) { // 返回满10条数据认为有更多数据
            EndlessListHelper.addFootItem(mData);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        ((TextView) rootView.findViewById(R.id.top_bar_title)).setText("# 话题列表 #");
        rootView.findViewById(R.id.rl_top_bar_back).setOnClickListener(new TopicListClickListener(this));

        mRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.topic_list_recyclerview);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mErrorView = (NetWorkErrorView) rootView.findViewById(R.id.network_error_view);

        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));

        mRecyclerView.setOnLoadMoreListener(new SearchLoadMoreListener(this));

        mAdapter = new TopicListAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(KLMApplication.getMainActivity()));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(),
                3, R.color.diliver_gray, 0, 0));
        mRecyclerView.setAdapter(mAdapter);

        mErrorView.setLoadingData();
        mErrorView.setonRefreshClickListener(new NetWorkRetryListener(this));
    }

    /**
     * The tag must be a Topic; any other tag, including null, makes the tap do nothing.
     */
    private void openTopicDetail(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            return;
        }
        Topic topic = (Topic) tag;
        PageNavigator.openTopicDetail(this, topic.topicId, TextUtils.isEmpty(mTitle) ? "话题" : mTitle, null);
    }

    /**
     * The tag is cast to Topic unchecked and the first video's cover is read, so the topic needs
     * at least one video; rows from addTopics have three or more. Storing currentTopic lets
     * followTopic act on this topic later.
     */
    private void showSharePopup(View v, boolean onBottom, boolean isFromUser, int topicType, boolean showDeleteCommentBtn) {
        Topic topic = (Topic) v.getTag();
        currentTopic = topic;
        sharePopupWindow = CommonUtils.showTopicSharePopup(topic.topicId, topic.title, topic.shareTitle,
                topic.videos.get(0).cover, topic.shareUrl, 6, onBottom,
                topic.isFollow, isFromUser, topicType, showDeleteCommentBtn);
    }

    @Override
    public void onRecyclerViewClick(View v, View item, int position) {
        // The share and more buttons differ only in onBottom, false and true, while a tap on the
        // row itself opens the detail page.
        switch (v.getId()) {
            case R.id.home_label_topic_share_btn:
                showSharePopup(v, false, false, position, false);
                break;
            case R.id.home_label_topic_more_btn:
                showSharePopup(v, true, false, position, false);
                break;
            case R.id.home_label_topic_root_layout:
                openTopicDetail(v);
                break;
        }
    }

    /**
     * topicId must not be null. Every matching item gets isFollow and fn, but the text changes only
     * for items whose view holder is attached.
     */
    public void updateFollowState(String topicId, boolean followed) {
        // Example: fn 5 with followed true becomes 6, and an attached row's text becomes 6人关注.
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof TopicListAdapter.TopicItemViewHolder) {
                Topic topic = ((TopicListAdapter.TopicItemViewHolder) item).getData();
                if (topicId.equals(topic.topicId)) {
                    topic.isFollow = followed;
                    if (followed) {
                        // Counted for every matching row, whether or not it is visible.
                        topic.fn++;
                    } else {
                        topic.fn--;
                        // 此处 fn 有可能为负数，重置为负数就显示不对了 ，故此初始化为0
                        if (topic.fn < 0) {
                            topic.fn = 0;
                        }
                    }
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        TextView textCount = (TextView) holder.itemView.findViewById(R.id.home_label_topic_video_count_text);
                        textCount.setText(topic.fn + "人关注");
                    }
                }
            }
        }
    }

    /**
     * Sets the title passed to topic detail pages; when it is empty, openTopicDetail uses a fixed
     * fallback.
     */
    public void setData(String title) {
        mTitle = title;
    }

    /**
     * Registers on the application object rather than an activity, so the receiver lives from
     * onCreate to onDestroy whatever happens to the view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        KLMApplication.getInstance().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Does nothing until a share popup has set currentTopic, or after a refresh has cleared it.
     * The result goes to AttentionTopicCallback.
     */
    final void followTopic() {
        Topic topic = currentTopic;
        if(topic == null){
            return;
        }

        VideoManager.getInstance().followTopic(topic.topicId, topic.title, new AttentionTopicCallback(this),
                TopicListFragment.class.getSimpleName());
    }
}
