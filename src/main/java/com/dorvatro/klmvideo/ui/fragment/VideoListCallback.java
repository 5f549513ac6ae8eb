/*
 * Callback for one page of MyUploadFragment's uploaded videos. On success it advances the paging
 * cursor, may turn load-more off, merges the page into targetList, or shows the raw list when
 * there is none, and shows the videos. On failure it rolls the page back and falls back to local
 * videos.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.listener.DataCallBack;

import java.util.List;

class VideoListCallback implements DataCallBack {
    final List targetList;
    final MyUploadFragment fragment;

    VideoListCallback(MyUploadFragment myUploadFragment, List list) {
        this.fragment = myUploadFragment;
        this.targetList = list;
    }

    @Override
    public void onSuccess(Object data, boolean isFreshData) {
        List<LocalVideo> list = (List<LocalVideo>) data;
        // On the first page (cursor "0"), fewer than 10 server and local videos together turns
        // load-more off; 6 + 3 = 9 does.
        if (this.fragment.cursor.equals("0") && (list == null || list.size() + this.fragment.localVideos.size() < 10)) {
            this.fragment.mRecyclerView.setLoadMoreEnable(false);
        }
        if (list != null && list.size() > 0) {
            // The next cursor is the id of the page's last video.
            this.fragment.cursor = String.valueOf(list.get(list.size() - 1).id);
        }
        if (this.targetList != null) {
            // On a refresh with an empty server page, the local videos fill the list instead.
            if (this.fragment.needRefresh && (list == null || list.size() <= 0)) {
                this.targetList.addAll(this.fragment.localVideos);
            } else if (list != null) {
                this.targetList.addAll(list);
            }
            this.fragment.showVideos(this.targetList);
            return;
        }
        this.fragment.showVideos(list);
    }

    @Override
    public void onFail() {
        // The page number is stepped back so a retry asks for the same page; it never goes below
        // 1.
        if (this.fragment.page > 1) {
            this.fragment.page--;
        }
        if (this.fragment.cursor.equals("0") && this.fragment.localVideos.size() < 10) {
            this.fragment.mRecyclerView.setLoadMoreEnable(false);
        }
        // On a failed refresh the local videos move into targetList and are cleared from the
        // fragment.
        if (this.fragment.needRefresh) {
            this.targetList.addAll(this.fragment.localVideos);
            this.fragment.localVideos.clear();
        }
        this.fragment.showVideos(this.targetList);
    }
}
