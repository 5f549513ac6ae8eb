/*
 * Handles the HTTP result of a group video request and ignores cache results.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.GCVideoListResultBean;

class VideoListLoadCallback implements IBeanLoader.ILoadCallback<GCVideoListResultBean> {
   final GroupVideoListFragment fragment;

   VideoListLoadCallback(GroupVideoListFragment fragment) {
      this.fragment = fragment;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, GCVideoListResultBean bean) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, GCVideoListResultBean bean) {
      // A valid page saves nextLastId as the cursor for the next request before its videos are
      // appended; any failure only clears the loading flag, leaving the list and the load-more
      // state as they were.
      if (CommonUtils.isLoadSuccess(state, bean) && bean.data != null && bean.data.list != null) {
         this.fragment.lastId = bean.data.nextLastId;
         this.fragment.appendVideos(bean.data.list);
      } else {
         this.fragment.mRecyclerView.setLoaded();
      }
   }
}
