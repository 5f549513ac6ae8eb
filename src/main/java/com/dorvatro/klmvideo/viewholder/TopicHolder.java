/*
 * Binds one Topic to a home topic row: the title, the follower text, a discussion count and a
 * horizontal strip of its videos. It also handles clicks coming from that strip. The ids of topics
 * opened so far are kept in shared preferences under "klm_topic_user_discuss". initView and
 * bindData both reread that store, and markTopicDiscussed appends to it. A topic found in the
 * stored string shows its ptn count plus one. A tap on a video or on the "more" cell first
 * releases the current video player, then opens the topic page; a video tap also marks the topic
 * as discussed.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.TopicVideoAdapter;
import com.dorvatro.klmvideo.ui.fragment.TopicListFragment;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.AllowInterceptRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicHolder extends BaseViewHolder<Topic> implements OnRecyclerViewClickListener {
    private KLMImageView typeImage; //类型标签
    private TextView videoCountText;
    private View moreButton;
    private TextView mTitleText;    //话题标题
    private TextView numText; //人数
    private View shareButton;
    private TopicVideoAdapter adapter;
    private View top;
    private String discussedTopicIds;// 已打开过的话题id，缓存在 klm_topic_user_discuss
    /**
     * The topic from the latest bindData; the click handlers and markTopicDiscussed read it.
     */
    Topic mData;
    OnRecyclerViewClickListener listener;

    public TopicHolder(View view, OnRecyclerViewClickListener listener) {
        super(view);
        this.listener = listener;
    }

    /**
     * Calls VideoView.releaseCurrent(true) before navigating away.
     */
    final void release(){
        VideoView.releaseCurrent(true);
    }

    /**
     * A topic counts as discussed when its id occurs anywhere in the stored string; ids are
     * appended with no separator.
     */
    final void markTopicDiscussed()
    {
        // 首次打开该话题时讨论数+1，并记录话题id
        if(TextUtils.isEmpty(discussedTopicIds) || !discussedTopicIds.contains(mData.topicId))
        {
            // The shown count becomes ptn plus one, matching the count bindData shows once the id
            // is stored; for example, ptn 7 shows 8.
            numText.setText(CommonUtils.formatCount(String.valueOf(mData.ptn + 1)));
            // The stored string is read again here rather than taken from the field, so ids
            // another row stored since then are kept.
            discussedTopicIds = SPUtils.getInstance().getString("klm_topic_user_discuss") + mData.topicId;
            SPUtils.getInstance().put("klm_topic_user_discuss", discussedTopicIds);
        }
    }
    @Override
    public void initView() {
        // Loaded here so the field has a value before the first bind; bindData reloads it anyway.
        discussedTopicIds = SPUtils.getInstance().getString("klm_topic_user_discuss");
        typeImage = (KLMImageView) findViewById(R.id.home_label_topic_type_img);
        videoCountText = (TextView) findViewById(R.id.home_label_topic_video_count_text);
        moreButton = findViewById(R.id.home_label_topic_more_btn);
        shareButton = findViewById(R.id.home_label_topic_share_btn);
        top = findViewById(R.id.home_label_topic_top_layout);
        mTitleText = (TextView) findViewById(R.id.home_label_topic_title_text);
        numText = (TextView) findViewById(R.id.tv_icon_topic_num);

        Drawable drawable = KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.icon_topic_more);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to 10dp square
        // first; without them the icon would not show.
        drawable.setBounds(0,0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        numText.setCompoundDrawables(null, null, drawable, null);

        AllowInterceptRecyclerView recyclerView = (AllowInterceptRecyclerView) findViewById(R.id.home_label_topic_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new TopicVideoAdapter(KLMApplication.getMainActivity());
        // The holder listens to its own video strip, so strip clicks arrive in
        // onRecyclerViewClick.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setiRecycleView(new ItemClickRecycleListener(this));
    }

    @Override
    public void bindData(final Topic topic, int position) {
        mData = topic;
        mTitleText.setText(mData.title);

        // Read again on every bind, so a topic marked from another row also shows the increased
        // count here.
        discussedTopicIds = SPUtils.getInstance().getString("klm_topic_user_discuss");
        // A count not yet discussed shows ptn as it is; a discussed one shows ptn + 1. The
        // contains call expects the stored string to be non-null.
        if(!discussedTopicIds.contains(mData.topicId))
            numText.setText(CommonUtils.formatCountOrZero(String.valueOf(mData.ptn)));
        else
            numText.setText(CommonUtils.formatCountOrZero(String.valueOf(mData.ptn + 1)));

        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < mData.videos.size(); i++) {
            Video video = mData.videos.get(i);
            // Each video is given the topic's total video count vn, not the number of videos in
            // this list.
            video.videoListSize = mData.vn;
            AdapterItem<Video> item = new TopicVideoAdapter.VideoItem();
            item.setData(video);
            items.add(item);
        }
        // A trailing "more" cell that carries the topic id is added only when vn is above 10; for
        // example, vn 25 with 5 loaded videos gives 6 items, and vn 10 gives 5.
        if (mData.vn > 10) {
            AdapterItem item = new TopicVideoAdapter.TopicItem();
            item.setData(mData.topicId);
            items.add(item);
        }

        // When TopicListFragment is on top, the follower text moves 12dp from the left and the
        // type icon is hidden; nothing here reverses this for other screens.
        if(FragmentStackManager.getInstance().peekTopFragment() instanceof TopicListFragment)
        {
            ViewGroup.MarginLayoutParams mgp = (ViewGroup.MarginLayoutParams) videoCountText.getLayoutParams();
            mgp.leftMargin = SizeUtils.dp2px(12);
            videoCountText.setLayoutParams(mgp);
            typeImage.setVisibility(View.GONE);
        }

        adapter.setData(items);
        // The full list is replaced, so the whole strip is refreshed rather than changed items
        // only.
        adapter.notifyDataSetChanged();
        // The top background is cleared before the first cover's download is started, so a
        // recycled row does not keep an old background.
        top.setBackground(null);
        if (mData.videos.size() > 0 && !TextUtils.isEmpty(mData.videos.get(0).cover)) {
            CommonUtils.downloadImage(mData.videos.get(0).cover, new EmptyImageDownloadListener(this));
        }
        // New listeners are attached on every bind, each holding this holder, and they read mData
        // when clicked.
        rootView.setOnClickListener(new HomeLabelTopicFirstClickListener(this));
        moreButton.setOnClickListener(new HomeLabelTopicSecondClickListener(this));
        shareButton.setOnClickListener(new HomeLabelTopicClickListener(this));
        // A negative fn clears the follower text.
        if(topic.fn >= 0) {
            videoCountText.setText(topic.fn + "人关注");
        } else {
            videoCountText.setText("");
        }
        typeImage.setImageURI(topic.icon);
    }

    @Override
    public void onRecyclerViewClick(View v, View view, int position) {
        switch (v.getId()) {
            case R.id.home_label_topic_item_root_view:
                // 首页-这行格子点击
                release();
                // The strip's item view is expected to carry its Video as a tag.
                final Video video = (Video) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("vid", video.videoId);
                AnalyticsReporter.reportClick(video.sid, video.videoId, String.valueOf(video.eventIndex), String.valueOf(video.eventPageNo));
                // Navigation opens the topic at the tapped video and reports the click with the
                // video's event index and page number first.
                PageNavigator.openTopicByNameWithId(FragmentStackManager.getTopFragment(),mData.topicId,video.videoId);
                //点击后进入topic页面，则话题标记为已读，评论数 +1
                markTopicDiscussed();
                break;
            // The "more" cell opens the topic without choosing a video and does not mark the topic
            // as discussed.
            case R.id.home_label_topic_item_more_root_view:
                release();
                PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(),mData.topicId);
                break;
            default:
                break;
        }
    }
}
