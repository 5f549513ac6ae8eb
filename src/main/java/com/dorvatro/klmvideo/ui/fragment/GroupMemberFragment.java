/*
 * Shows the member list of one chat group in a pull-to-refresh recycler list. After the view is
 * created, a delayed runnable starts initData, which asks TimManager for the members.
 * updateMembers then rebuilds mData and sorts the member rows by role. On page 1 it also puts a
 * self row and a member-count row on top when the parent's role is positive. Row clicks are
 * dispatched by view id to web pages, profiles, confirmation dialogs or the parent's member
 * screen. setGroupInfo must be called before loading, because groupId and parent are read
 * throughout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.request.CancelGroupManagerRequest;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.dorvatro.klmvideo.ui.adapter.DiscoveryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊群聊天-成员列表
 */
@SwipeBack(enable = false)
public class GroupMemberFragment extends KLMBaseFragment implements OnRecyclerViewClickListener {
    private String groupId;
    GroupChatParent parent;

    //=================数据模块===========
    int pageNum = 1;//拉取成员分页序号
    TIMGroupMemberProfile selfProfile, currentProfile;
    List<AdapterItem> mData = new ArrayList<>();// 数据源
    DiscoveryAdapter mAdapter;

    RefreshLayout refreshLayout;
    EndlessRecyclerView mRecyclerView;

    /**
     * Returns this so it can be chained after construction. The parent supplies role and
     * memberCount, which decide the header rows.
     */
    public GroupMemberFragment setGroupInfo(String groupId, GroupChatParent parent) {
        this.groupId = groupId;
        this.parent = parent;
        return this;
    }

    /**
     * Finds the first row whose member id equals userId, then either removes it or sets its role
     * and re-sorts. The adapter is reset only when a match is found, and the loop ends there.
     */
    public void updateMember(String userId, int role, boolean isDelete) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item.getData() instanceof TIMGroupMemberProfile) {
                TIMGroupMemberProfile profile = (TIMGroupMemberProfile) item.getData();
                if (profile.getUserId().equals(userId)) {
                    if (isDelete) {
                        mData.remove(i);
                        try {
                            // After the removal, the count row sits at index 1 under the self row,
                            // and the pre-decrement updates parent.memberCount too: 10 becomes 9.
                            // Without that header the index or cast throws before the decrement,
                            // and the exception is swallowed.
                            DiscoveryAdapter.GroupMemberCountType type = (DiscoveryAdapter.GroupMemberCountType) mData.get(1);
                            type.setData(--parent.memberCount);
                        } catch (Exception ignore) {
                        }
                    } else {
                        profile.setRole(role);
                        // A role change can move the member, so rows are re-sorted before the
                        // adapter is reset.
                        sortMembers();
                    }
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are built in code, with the recycler list as the refresh layout's only child.
        refreshLayout = new RefreshLayout(activity);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView = new EndlessRecyclerView(activity);
        refreshLayout.addView(mRecyclerView);
        return refreshLayout;
    }

    /**
     * Sends a CancelGroupManagerRequest for this group. SetRoleLoadCallback then sets the parent's
     * role to 200 and updates the row at index 0.
     */
    void loadMembersFromHttp() {
        IBeanLoader loader = new BeanLoaderFactory(getActivity());
        loader.setCallback(new SetRoleLoadCallback(this));
        loader.loadHttp(new CancelGroupManagerRequest(groupId));
    }

    void updateMembers(List<TIMGroupMemberProfile> data) {
        // Ends both the pull-to-refresh and the load-more indicators before the list changes.
        refreshLayout.setRefreshing(false);
        mRecyclerView.setLoaded();

        // The footer row is removed before appending so new members do not land after it. On page
        // 1 the whole list is also cleared, so a refresh replaces rows instead of adding to them.
        EndlessListHelper.removeFootItem(mData);
        List<AdapterItem> listData = new ArrayList<>();
        if (pageNum == 1) {
            mData.clear();
        }
        for (TIMGroupMemberProfile profile : data) {
            AdapterItem item = mAdapter.new GroupMemberType();
            item.setData(profile);
            listData.add(item);
        }
        mData.addAll(listData);
        // Sorting runs before the headers are inserted, so on page 1 only member rows exist to
        // sort. On later pages sortMembers skips the headers already at the top.
        sortMembers();

        if (pageNum == 1) {//只需要在首次刷新时创建header
            // Header rows appear only for a positive role. The count row is inserted right after
            // the self row, so whenever it exists it is at index 1.
            if (parent.role > 0) {
                AdapterItem item = mAdapter.new GroupMemberSelfType();
                TIMGroupMemberProfile profile = new TIMGroupMemberProfile();
                profile.setRole(parent.role);
                profile.setNameCard(AccountManager.getUserNickName());
                profile.setFaceUrl(AccountManager.getUserPhoto());
                profile.setUserId(AccountManager.getUserId());
                item.setData(profile);
                mData.add(0, item);
                if (parent.memberCount > 0) {
                    AdapterItem countItem = mAdapter.new GroupMemberCountType();
                    countItem.setData(parent.memberCount);
                    mData.add(1, countItem);
                }
            }
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void sortMembers() {
        // Sorts the member rows of mData in place with GroupMemberRoleComparator, below the header rows.
        int start = 0;
        // Headers sit only at the front, so the scan stops at the first other row. With a self row
        // and a count row, start becomes 2.
        while (start < mData.size() && (mData.get(start) instanceof DiscoveryAdapter.GroupMemberSelfType
                || mData.get(start) instanceof DiscoveryAdapter.GroupMemberCountType)) {
            start++;
        }
        // subList is a view, so sorting it reorders mData itself.
        Collections.sort(mData.subList(start, mData.size()), new GroupMemberRoleComparator(this));
    }

    void initData() {
        TimManager.getGroupMembers(groupId, new GroupMemberCallback(this));
    }

    public void refreshMembers() {
        // Starts a refresh through the layout, which reaches the ListRefreshListener2 set in
        // onViewCreated.
        refreshLayout.onRefresh();
    }

    @Override
    public void onRecyclerViewClick(View view, View itemView, int position) {
        // Repeat clicks are debounced by this class's simple name across all rows.
        if (CommonUtils.isRepeatClick(GroupMemberFragment.class.getSimpleName())) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_group_member_self_apply:
                // Role 200 opens the clan activity page with groupId and user_id appended as query
                // parameters. Role 300 asks for confirmation first. Any other role does nothing.
                if (parent.role == 200) {//普通群员
                    PageNavigator.openWebPage(activity, PrestrainManager.getConfig().data.clanActivity.myUrl + "?groupId=" + groupId + "&user_id=" + AccountManager.getUserId(), parent, false);
                } else if (parent.role == 300) {//部落长
                    CommonUtils.showReportDialog(getActivity(), "您确认要辞去酋长职位吗？", "取消", "确定", 0, new ConfirmDialogListener4(this));
                }
                break;
            case R.id.item_group_member_self_quit:
                CommonUtils.showReportDialog(getActivity(), "您确认要退出该部落吗？", "取消", "确定", 0, new QuitDialogListener(this));
                break;
            case R.id.item_group_member_self_layout:
                PageNavigator.openUserProfile(activity, AccountManager.getUserId(), parent);
                break;
            case R.id.item_group_member_layout:
                // Member rows carry their profile as the clicked view's tag. A view without one is
                // ignored.
                if (view.getTag() instanceof TIMGroupMemberProfile) {
                    TIMGroupMemberProfile profile = (TIMGroupMemberProfile) view.getTag();
                    parent.openMemberInfo(profile.getUserId(), profile.getRole());
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setRefreshSwitch(true);
        refreshLayout.setOnRefreshListener(new ListRefreshListener2(this));

        mAdapter = new DiscoveryAdapter(activity);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(activity));


        // Loading is deferred by 100 ms and posted only after mAdapter and the layout manager are
        // set, because updateMembers uses mAdapter.
        mRecyclerView.postDelayed(new InitDataRunnable6(this), 100);
    }
}
