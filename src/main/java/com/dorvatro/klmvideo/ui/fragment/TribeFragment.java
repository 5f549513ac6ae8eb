/*
 * Shows the tribe screen: a chat session panel above a list of tribes grouped by type, with one
 * clickable text tab per type. When the content view is created, the views are bound and
 * InitDataRunnable9 is posted; initData also runs on resume while this fragment is on top.
 * initData reloads sessions for logged-in users and requests the tribe types only while typeNames
 * is empty. populateTypeTabs builds the tabs and clicks the first one, and showTribesOf fills the
 * adapter from the tribes map. A broadcast receiver, registered with the view and unregistered in
 * onDestroy, listens for login, logout, group and connectivity events.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.TribeItemInfo;
import com.dorvatro.klmvideo.request.PressClanNetBean;
import com.dorvatro.klmvideo.resultbean.TribeResultBean;
import com.dorvatro.klmvideo.ui.adapter.RecommendTribeAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SwipeBack(enable = false)
public class TribeFragment extends KLMBaseFragment implements SessionClickListener, OnRecyclerViewClickListener {

    NetWorkErrorView mErrorView;
    SessionPanel sessionPanel;
    private LinearLayout typesLayout;
    TextView currentTypeView;
    private RecommendTribeAdapter mAdapter;
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * Maps each type name to its tribes; LinkedHashMap keeps the insertion order of the types.
     */
    LinkedHashMap<String, List<TribeResultBean.Tribe>> tribes = new LinkedHashMap<>();
    List<String> typeNames = new ArrayList<>();
    int textColor = Color.parseColor("#363636");
    int selectedColor = Color.parseColor("#ff5a5f");
    /**
     * Counts session reload attempts; reloadSessionWithRetry resets it to 0 once it stops
     * retrying.
     */
    int retryCount;

    private BroadcastReceiver mReceiver = new MessageBroadcastReceiver(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_tribe, container, false);
        bindViews(contentView);
        // The receiver is registered against the activity, so it must be unregistered there too,
        // which onDestroy does.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_logout");
        filter.addAction("broadcast_join_group_success");
        filter.addAction("broadcast_quit_group_success");
        filter.addAction("broadcast_tim_login_success");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(mReceiver, filter);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);
    }

    private void bindViews(View contentView) {
        sessionPanel = (SessionPanel) contentView.findViewById(R.id.tribe_session);
        sessionPanel.setSessionClick(this);
        mErrorView = (NetWorkErrorView)contentView.findViewById(R.id.network_error_view);
        typesLayout = (LinearLayout) contentView.findViewById(R.id.tribe_types);
        EndlessRecyclerView recyclerView = (EndlessRecyclerView) contentView.findViewById(R.id.tribe_rec_list);
        recyclerView.setLayoutManager(new NonScrollLinearLayoutManager(this, getActivity()));
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, 3, R.color
                .diliver_color, 30, 3));
        mAdapter = new RecommendTribeAdapter(activity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
        recyclerView.postDelayed(new InitDataRunnable9(this), 1500);
    }

    final void initData() {
        if (AccountManager.isLogin()) {
            reloadSessionWithRetry();
        }
        // Types are requested only while typeNames is empty. Once it holds any entry, the HTTP
        // load of PressClanNetBean is skipped, while the session reload above still happens.
        if (typeNames.size() > 0) {
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new TribeLoadCallback(this));
        loader.loadHttp(new PressClanNetBean());
    }

    final void reloadSessionWithRetry() {
        sessionPanel.reloadSession();
        // With no conversation and retryCount under 8, another reload is scheduled 500 ms later
        // through ReloadConversationRunnable. Otherwise the count goes back to 0, so the next call
        // starts fresh.
        if (!sessionPanel.hasConversition() && retryCount < 8) {
            sessionPanel.postDelayed(new ReloadConversationRunnable(this), 500);
        } else {
            retryCount = 0;
        }
    }

    @Override
    public void onSessionClick(SessionInfo sessionInfo) {
        // Group sessions open the tribe page for the peer; other sessions open a topic page with
        // the peer and the session title.
        if (sessionInfo.isGroup()) {
            PageNavigator.openTribeFragment(this, sessionInfo.getPeer());
        } else {
            PageNavigator.openTopicFragment(this, sessionInfo.getPeer(),sessionInfo.getTitle());
        }
    }

    View pendingView;

    @Override
    public void onRecyclerViewClick(View parent, View view, int position) {
        // Taps that isRepeatClick counts as repeats, keyed on this class's simple name, are
        // ignored.
        if (CommonUtils.isRepeatClick(TribeFragment.class.getSimpleName())) {
            return;
        }

        switch (parent.getId()) {
            case R.id.item_tribe_list_root:
                // A logged-out tap keeps the tapped row in pendingView and calls openFeedFragment on the
                // current top fragment instead of opening the tribe.
                if (!AccountManager.isLogin()) {
                    pendingView = parent;
                    PageNavigator.openFeedFragment(activity, FragmentStackManager.getTopFragment());
                    return;
                }
                // The row's tag must be set, since its string form is used as the tribe to open.
                PageNavigator.openTribeFragment(this, parent.getTag().toString());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on resume only when this fragment is at the top of the fragment stack.
        if (FragmentStackManager.getTopFragment() instanceof TribeFragment) {
            initData();
        }
    }

    final void populateTypeTabs() {
        if (typeNames.size() == 0) {
            return;
        }
        // Old tabs are removed first so that repeated calls do not stack duplicates.
        typesLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = SizeUtils.dp2px(25);
        for (String type : typeNames) {
            TextView textView = new TextView(activity);
            textView.setText(type);
            textView.setTextSize(16);
            textView.setPadding(0, 0, 0, SizeUtils.dp2px(4));
            textView.setTextColor(textColor);
            textView.setOnClickListener(new TabClickListener3(this));

            typesLayout.addView(textView, params);
        }
        // performClick runs the first tab's TabClickListener3 as if the user had tapped it.
        if (typesLayout.getChildCount() > 0) {
            typesLayout.getChildAt(0).performClick();
        }
    }

    final void showTribesOf(String type) {
        // Replaces the list contents. tribes must contain type as a key, because a missing key
        // returns null and the loop would throw NullPointerException.
        mData.clear();
        for (TribeResultBean.Tribe tribe : tribes.get(type)) {
            AdapterItem<TribeResultBean.Tribe> info = new TribeItemInfo();
            info.setData(tribe);
            mData.add(info);
        }
        // The adapter gets the same mData list object and is then told that the whole data set
        // changed.
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }
}
