/*
 * Receives group detail from the IM SDK. On success it wraps the info in an adapter header item,
 * copies the member count to the parent, and then starts the video load. Errors are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

class GroupDetailCallback implements TIMValueCallBack<TIMGroupDetailInfo> {
   final GroupVideoListFragment listFragment;

   GroupDetailCallback(GroupVideoListFragment listFragment) {
      this.listFragment = listFragment;
   }

   public void onError(int code, String desc) {
   }

   public void onSuccess(TIMGroupDetailInfo info) {
      GroupVideoListFragment target = this.listFragment;
      target.groupDetailItem = target.mAdapter.new GroupInfoType();
      this.listFragment.groupDetailItem.setData(info);
      this.listFragment.parent.memberCount = info.getMemberNum();
      this.listFragment.initData();
   }
}
