/*
 * Shows recommended authors grouped in categories and lets the user follow one author, a whole
 * category, or every unfollowed author at once. onViewCreated wires the views and calls initData,
 * which shows the loading view and requests the list with AttentionRecLoadCallback; fillItems
 * rebuilds mData from a list of category items and recounts followed users into count. count
 * decides both the bottom label's text and whether its tap follows everyone or takes the
 * back-press path. Login and logout broadcasts are registered when the content view is created and
 * unregistered in onDestroy.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.FollowRecommendRequest;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.adapter.AttentionAdapter;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = false)
public class AttentionRecFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AttentionRecFragment.java", AttentionRecFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.AttentionRecFragment", "android.view.View", "v", "", "void"), 339);
    }

    static {
        ajc$preClinit();
    }

    AttentionAdapter mAdapter;
    List<AdapterItem> mData = new ArrayList();
    private BroadcastReceiver mReceiver = new LoginStateReceiver(this);
    NetWorkErrorView mErrorView;
    private View mView;
    /**
     * Number of recommended users marked followed, recounted from zero by fillItems; any value
     * above zero switches the bottom label and its tap to the back-press path.
     */
    int count = 0;
    List<String> followIds = new ArrayList();
    TextView followAllText;
    boolean loaded;
    View pendingView;
    boolean loginPending;

    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on the main activity, the same object onDestroy unregisters from, so the two
        // calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_logout");
        KLMApplication.getMainActivity().registerReceiver(this.mReceiver, filter);
        return inflater.inflate(R.layout.attention_rec_layout, container, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.mView = view;
        this.mErrorView = (NetWorkErrorView) view.findViewById(R.id.att_rec_error_view);
        EndlessRecyclerView recyclerView = (EndlessRecyclerView) view.findViewById(R.id.att_rec_recyclerview);
        this.followAllText = (TextView) view.findViewById(R.id.att_rec_follow_all);
        this.followAllText.setOnClickListener(this);
        this.mAdapter = new AttentionAdapter(KLMApplication.getMainActivity());
        this.mAdapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), 1, false));
        recyclerView.setAdapter(this.mAdapter);
        // Load-more paging is off; the whole list comes from the single request made in initData.
        recyclerView.setLoadMoreEnable(false);
        initData();
    }

    /**
     * The loading state is shown first so the error view covers the list until a result arrives.
     */
    final void initData() {
        showLoading();
        IBeanLoader loader = new BeanLoaderFactory(getActivity());
        loader.setCallback(new AttentionRecLoadCallback(this));
        loader.loadHttp(new FollowRecommendRequest());
    }

    private void showLoading() {
        this.mErrorView.setImageResource(R.drawable.page_loading);
        this.mErrorView.setText(KLMApplication.getInstance().getText(R.string.loading_data).toString());
        this.mErrorView.startLoading();
        this.mErrorView.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        super.onDestroy();
        this.count = 0;
        KLMApplication.getMainActivity().unregisterReceiver(this.mReceiver);
    }

    /**
     * Rebuilds mData from scratch and recounts followed users over every category; for example
     * categories whose users' isFollow values are [true, false] and [true] give two items and
     * count 2. The label is updated before the empty check, so an empty result still resets it to
     * the follow-all prompt, and the adapter is refreshed only when at least one item exists.
     */
    final void fillItems(List<AttentionRecResultBean.Item> data) {
        int size = data.size();
        List<AdapterItem> items = new ArrayList();
        this.mData.clear();
        this.count = 0;
        for (int i = 0; i < size; i++) {
            AdapterItem item = new AttentionAdapter.AttentionRecItemType();
            item.setData((AttentionRecResultBean.Item) data.get(i));
            items.add(item);
            for (User user : ((AttentionRecResultBean.Item) data.get(i)).list) {
                if (user.isFollow) {
                    this.count++;
                }
            }
        }
        this.mData.addAll(items);
        updateFollowAllText();
        if (this.mData.size() == 0) {
            this.mErrorView.setResultIsEmpty();
            return;
        }
        this.mErrorView.setGone();
        this.mAdapter.setData(this.mData);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * With count 3 the label embeds 3 in its followed-authors text; with count 0 it shows the
     * fixed follow-all prompt.
     */
    final void updateFollowAllText() {
        TextView textView;
        String text;
        if (this.count > 0) {
            textView = this.followAllText;
            text = "已关注 " + this.count + " 个作者，去看视频";
        } else {
            textView = this.followAllText;
            text = "一键关注优质作者";
        }
        textView.setText(text);
    }

    /**
     * The rec-closed broadcast goes out before the normal back handling, so both the back key and
     * a follow-all tap with count above zero send it.
     */
    public void handleBackPress() {
        CommonUtils.sendRecClosedBroadcast(KLMApplication.getInstance(), AttentionRecFragment.class.getName());
        super.handleBackPress();
    }

    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            // Only the follow-all label is handled: without a login it sets loginPending and opens
            // the feed fragment, with followed users it takes the back-press path, otherwise it
            // follows every unfollowed user.
            if (v.getId() == R.id.att_rec_follow_all) {
                if (!AccountManager.isLogin()) {
                    this.loginPending = true;
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
                } else if (this.count > 0) {
                    handleBackPress();
                } else {
                    KlmEventManager.trackButtonClick(null, "一键关注", 0, 0, null, KlmEventManager.ButtonType.FOLLOW_ALL_BTN);
                    // Position -1 tells followCategory there is no row label to disable, which is
                    // why a null label is passed.
                    followCategory(collectUnfollowedIds(), -1, null);
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    private List<String> collectUnfollowedIds() {
        List<String> ids = new ArrayList();
        for (AdapterItem item : this.mData) {
            for (User user : ((AttentionRecResultBean.Item) item.getData()).list) {
                if (!user.isFollow) {
                    ids.add(user.id);
                }
            }
        }
        return ids;
    }

    /**
     * A non-negative position means a category row was tapped, and its label is disabled; with a
     * negative position label is never touched, so it may be null. The ids, position and label all
     * go to AttentionCallback, which receives the sync result.
     */
    private void followCategory(List<String> ids, int position, TextView label) {
        if (position >= 0) {
            label.setEnabled(false);
        }
        VideoManager.getInstance().syncCollects(ids, new AttentionCallback(this, position, label, ids), AttentionRecFragment.class.getName());
    }

    public void onRecyclerViewClick(View view, View item, int position) {
        // A repeat tap keyed by this class's simple name is dropped before any branch runs.
        if (!CommonUtils.isRepeatClick(AttentionRecFragment.class.getSimpleName())) {
            User user;
            int id = view.getId();
            if (id == R.id.att_rec_item_author_root) {
                PageNavigator.openUserProfile(KLMApplication.getMainActivity(), view.getTag().toString(), this);
                return;
            } else if (id == R.id.att_rec_item_followall) {
                if (AccountManager.isLogin()) {
                    KlmEventManager.trackButtonClick(null, ((AttentionRecResultBean.Item) this.mData.get(position).getData()).name, position, 0, null, KlmEventManager.ButtonType.FOLLOW_CAT_BTN);
                    // For the category follow button the tag holds the list of user ids and the
                    // tapped view is the label to disable.
                    followCategory((List) view.getTag(), position, (TextView) view);
                    return;
                }
            } else if (id == R.id.att_rec_item_author_follow) {
                if (AccountManager.isLogin()) {
                    // This button's tag holds the User itself; a followed user gets a confirmation
                    // dialog before unfollowing, others are followed at once.
                    user = (User) view.getTag();
                    KlmEventManager.trackUserFollowClick(user);
                    if (user.isFollow) {
                        confirmUnfollow(user);
                        return;
                    } else {
                        followUser(user);
                        return;
                    }
                }
            } else {
                // Ids other than the three handled ones end here, so only the two follow buttons
                // can reach the pendingView path below when logged out.
                return;
            }
            // Not logged in: remember the clicked view and open the login page
            this.pendingView = view;
            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
        }
    }

    private void confirmUnfollow(User user) {
        CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定", 2, new UserDialogListener(this, user));
    }

    private void followUser(User user) {
        VideoManager.getInstance().followUser(user.id, user.nickName, new FollowResultCallback(this, user), AttentionRecFragment.class.getName());
    }
}
