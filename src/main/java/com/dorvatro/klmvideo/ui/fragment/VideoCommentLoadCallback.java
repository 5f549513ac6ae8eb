/*
 * Network callback for the next page of the vertical video feed; cached results are ignored. A
 * successful response is converted with toHomeLabelResult and appended only when the result, its
 * data and its items are all non-null. On failure pageIndex steps back by one. loading is cleared
 * in both cases, so another page can be requested.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;
import com.dorvatro.klmvideo.resultbean.TopicVideoCommentResultBean;

class VideoCommentLoadCallback implements IBeanLoader.ILoadCallback<TopicVideoCommentResultBean> {
    final VerticalVideoFragment fragment;

    VideoCommentLoadCallback(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, TopicVideoCommentResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, TopicVideoCommentResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            final HomeLabelVideoResultBean result = fragment.toHomeLabelResult(bean);
            if (result != null && result.data != null && result.data.items != null) {
                fragment.appendVideos(result);
            }
        } else {
            fragment. pageIndex--;
        }
        fragment. loading = false;
    }
}
