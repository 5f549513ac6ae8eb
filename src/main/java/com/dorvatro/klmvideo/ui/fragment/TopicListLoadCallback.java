/*
 * Handles HTTP results for the topic list and ignores cache results. Whatever the outcome, it ends
 * by clearing the list's loading flag and stopping the refresh spinner.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.TopicListResultBean;

class TopicListLoadCallback implements IBeanLoader.ILoadCallback<TopicListResultBean> {
   final TopicListFragment fragment;

   TopicListLoadCallback(TopicListFragment fragment) {
      this.fragment = fragment;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, TopicListResultBean bean) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, TopicListResultBean bean) {
      if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == state && bean != null && bean.code == 0 && bean.data != null && bean.data.topics != null) {
         // A non-empty page is appended and the error view hidden; an empty page drops the footer
         // and turns load-more off, marking the end of the list.
         if (bean.data.topics.size() > 0) {
            EndlessListHelper.removeFootItem(this.fragment.mData);
            this.fragment.addTopics(bean.data.topics);
            this.fragment.mErrorView.setGone();
         } else {
            EndlessListHelper.removeFootItem(this.fragment.mData);
            this.fragment.mAdapter.notifyDataSetChanged();
            this.fragment.mRecyclerView.setLoadMoreEnable(false);
         }
      } else {
         // On any failure the error view shows only if no topics are listed yet; otherwise the
         // existing topics stay visible and only the footer is removed.
         if (this.fragment.mData.size() == 0) {
            this.fragment.mErrorView.setShowNetWorkError();
         } else {
            this.fragment.mErrorView.setGone();
         }

         EndlessListHelper.removeFootItem(this.fragment.mData);
         this.fragment.mAdapter.notifyDataSetChanged();
      }

      this.fragment.mRecyclerView.setLoaded();
      this.fragment.refreshLayout.setRefreshing(false);
   }
}
