/*
 * Receives the result of the request sent by GroupMemberFragment.loadMembersFromHttp. On success
 * it shows a toast, sets the parent's role to 200, writes that role into the profile of row 0, and
 * redraws only that row. Any other outcome shows a network hint toast.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;

class SetRoleLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final GroupMemberFragment groupMemberFragment;

    SetRoleLoadCallback(GroupMemberFragment groupMemberFragment) {
        this.groupMemberFragment = groupMemberFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response) {
        if (CommonUtils.isLoadSuccess(loadState, response)) {
            ToastUtils.showToast("操作成功!");
            // Row 0 is the self row when the header exists. An empty list or a non-profile row
            // there makes the lookup throw. The exception is swallowed, so only the parent's role
            // changes.
            groupMemberFragment.parent.role = 200;
            try {
                TIMGroupMemberProfile profile = (TIMGroupMemberProfile) groupMemberFragment.mData.get(0).getData();
                profile.setRole(groupMemberFragment.parent.role);
                groupMemberFragment.mAdapter.notifyItemChanged(0);
            } catch (Exception ignore) {
            }
        } else {
            ToastUtils.showToast("操作失败，请确保网络畅通");
        }
    }
}
