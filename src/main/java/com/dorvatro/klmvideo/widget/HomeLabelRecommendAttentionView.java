/*
 * Shows a horizontal strip of recommended users to follow, with a header button that opens a
 * further page. setData turns at most ten users into adapter items plus one trailing "more" item
 * and hands them to the adapter. A row reported by the recycler view is clicked through
 * ItemClickCallback, and playVisibleVideo walks the same item list to act on a laid-out row that
 * needs login.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.item.HomeLabelRecommendUserItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelRecommendUserMoreItemInfo;
import com.dorvatro.klmvideo.viewholder.HomeLabelRecommendUserViewHolder;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.RecommendUserAdapter;
import com.dorvatro.klmvideo.video.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目推荐关注用户view
 */
public class HomeLabelRecommendAttentionView extends LinearLayout implements View.OnClickListener{

    private AllowInterceptRecyclerView mRecyclerView;
    /**
     * Full list last passed to setData, returned as is by getData even when longer than the ten
     * rows shown.
     */
    private List<User> userList;
    private RecommendUserAdapter mAdapter;
    /**
     * Built by setData; playVisibleVideo relies on its indices matching adapter positions.
     */
    private List<AdapterItem> mData = new ArrayList<>();

    public HomeLabelRecommendAttentionView(Context context) {
        this(context, null);
    }

    public HomeLabelRecommendAttentionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLabelRecommendAttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with the main activity from KLMApplication, not the constructor's context; the
     * layout manager and adapter use that activity too.
     */
    private void initView() {
        View.inflate(KLMApplication.getMainActivity(), R.layout.home_label_recommend_attention_view, this);
        setBackgroundColor(0xfff0f0f0);
        setOrientation(VERTICAL);
        findViewById(R.id.recommend_more_btn).setVisibility(VISIBLE);
        findViewById(R.id.recommend_more_btn).setOnClickListener(this);

        mRecyclerView = (AllowInterceptRecyclerView) findViewById(R.id.home_label_recommend_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecommendUserAdapter(KLMApplication.getMainActivity());
        mRecyclerView.setAdapter(mAdapter);

        // A view holder handed to this callback gets its itemView clicked, so the row's own click
        // handling runs.
        mRecyclerView.setiRecycleView(new ItemClickCallback(this));
    }

    public List<User> getData(){
        return userList;
    }

    @Override
    public void onClick(View v) {
        // Releases the current video first, then opens the page over the topmost fragment.
        VideoView.releaseCurrent(true);
        PageNavigator.openUfFragment(FragmentStackManager.getTopFragment());
    }

    public void scrollToPosition(int pos){
        mRecyclerView.scrollToPosition(pos);
    }

    /**
     * A null list clears mData but neither hands it to the adapter nor notifies it.
     */
    public void setData(List<User> list){
        userList = list;
        mData.clear();
        if (list != null){
            // Caps rows at ten: 15 users give 10 user items plus the "more" item, 11 entries; 3
            // users give 4.
            int size = (list.size() > 10) ? 10 : list.size();
            for (int i = 0; i < size; i ++){
                User user = list.get(i);
                AdapterItem<User> item = new HomeLabelRecommendUserItemInfo();
                item.setData(user);
                mData.add(item);
            }

            // The "more" item always comes last; an empty non-null list yields just this one
            // entry.
            HomeLabelRecommendUserMoreItemInfo item = new HomeLabelRecommendUserMoreItemInfo();
            mData.add(item);

            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Paints the list and title area the same grey as the view's own background and hides the
     * header button and arrow.
     */
    public void setTransparentBackGround(){
        mRecyclerView.setBackgroundColor(0xfff0f0f0);
        findViewById(R.id.recommend_more_btn).setVisibility(GONE);
        findViewById(R.id.recommend_title_layout).setBackgroundColor(0xfff0f0f0);
        findViewById(R.id.recommend_arrow).setVisibility(GONE);
    }

    /**
     * Triggers the attention click on the first user row, in list order, whose holder is laid out
     * and flagged needLogin, then stops; rows with no holder (findViewHolderForAdapterPosition
     * returns null) are skipped.
     */
    public void playVisibleVideo(){
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof HomeLabelRecommendUserItemInfo) {
                HomeLabelRecommendUserViewHolder viewHolder = (HomeLabelRecommendUserViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder.needLogin) {
                    viewHolder.onAttentionClick();
                    return;
                }
            }
        }
    }
}
