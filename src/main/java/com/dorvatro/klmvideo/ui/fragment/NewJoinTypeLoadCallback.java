/*
 * Handles the HTTP result of the new-join category request and ignores cached results. A valid
 * response with non-null data is passed to renderCategories.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.NewJoinTypeResultBean;

class NewJoinTypeLoadCallback implements IBeanLoader.ILoadCallback<NewJoinTypeResultBean> {
   final NewJoinFragment fragment;

   NewJoinTypeLoadCallback(NewJoinFragment fragment) {
      this.fragment = fragment;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, NewJoinTypeResultBean bean) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, NewJoinTypeResultBean bean) {
      if (CommonUtils.isLoadSuccess(state, bean) && bean.data != null) {
         this.fragment.renderCategories(bean);
      } else {
         // On failure the category footer is removed and both adapters are refreshed. A no-network
         // toast appears only when the device is offline, and the category error view is shown in
         // every failure case, even when categories are already listed.
         EndlessListHelper.removeFootItem(this.fragment.categoryList);
         this.fragment.categoryAdapter.setData(this.fragment.categoryList);
         this.fragment.categoryAdapter.notifyDataSetChanged();
         this.fragment.userAdapter.notifyDataSetChanged();
         if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
         }

         this.fragment.network_error_view.setShowNetWorkError();
      }

   }
}
