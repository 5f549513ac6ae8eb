/*
 * Handles the network reply for a detail page's recommended videos: any videos go to
 * DetailFragment, and its comments start loading afterwards. Cache results are ignored, so only
 * the HTTP reply drives this chain.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DetailRecommendVideoResultBean;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

class DetailRecommendCallback implements IBeanLoader.ILoadCallback<DetailRecommendVideoResultBean> {

    final DetailFragment detailFragment;

    DetailRecommendCallback(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, DetailRecommendVideoResultBean dataResult) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, DetailRecommendVideoResultBean dataResult) {
        // Videos are added only for a non-null result with code 0 and non-null data and video
        // list; any other reply goes straight to loading comments.
        if (dataResult != null && dataResult.code == 0) {
            DetailRecommendVideoResultBean.Data data = dataResult.data;
            if (data != null) {
                List<Video> videos = data.videos;
                if (videos != null) {
                    detailFragment.addRecommendVideos(videos);
                }
            }
        }
        // Runs after every HTTP reply, whether it succeeded or not, so comments still load when
        // recommendations fail.
        detailFragment.loadMoreComments(detailFragment.videoId);
    }
}
