/*
 * Callback for the recommended-video request of NewsDetailCommentFragment. A response with code 0
 * and a non-null video list is added to the fragment. After every HTTP outcome the fragment then
 * loads the comment list for its articleId, so recommendations are handled before comments.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DetailRecommendVideoResultBean;

class RecommendLoadCallback implements IBeanLoader.ILoadCallback<DetailRecommendVideoResultBean> {
final NewsDetailCommentFragment newsDetailCommentFragment;

RecommendLoadCallback(NewsDetailCommentFragment newsDetailCommentFragment) {
this.newsDetailCommentFragment = newsDetailCommentFragment;
}

public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, DetailRecommendVideoResultBean detailRecommendVideoResultBean) {
}

public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, DetailRecommendVideoResultBean detailRecommendVideoResultBean) {
if (!(detailRecommendVideoResultBean == null || detailRecommendVideoResultBean.code != 0 || detailRecommendVideoResultBean.data == null || detailRecommendVideoResultBean.data.videos == null)) {
this.newsDetailCommentFragment.addRecommendVideos(detailRecommendVideoResultBean.data.videos);
}
// This call sits outside the check, so a failed recommendation load still leads to the comment
// list being requested.
this.newsDetailCommentFragment.loadCommentList(this.newsDetailCommentFragment.articleId);
}
}
