/*
 * Handles the HTTP result of a new-join user list request and ignores cached results. A valid
 * response with non-null data goes to renderUsers.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.NewJoinListResultBean;

class NewJoinListLoadCallback implements IBeanLoader.ILoadCallback<NewJoinListResultBean> {
   final NewJoinFragment fragment;

   NewJoinListLoadCallback(NewJoinFragment fragment) {
      this.fragment = fragment;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, NewJoinListResultBean bean) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, NewJoinListResultBean bean) {
      if (!CommonUtils.isLoadSuccess(state, bean) || bean.data == null) {
         // On failure the footer is removed and the adapter refreshed; the error view shows only
         // when no users are listed, so a failed later page keeps the existing rows.
         EndlessListHelper.removeFootItem(this.fragment.mData);
         this.fragment.userAdapter.setData(this.fragment.mData);
         this.fragment.userAdapter.notifyDataSetChanged();
         if (this.fragment.mData == null || this.fragment.mData.size() == 0) {
            this.fragment.network_error_view_user.setShowNetWorkError();
         }
      } else {
         this.fragment.renderUsers(bean);
      }

   }
}
