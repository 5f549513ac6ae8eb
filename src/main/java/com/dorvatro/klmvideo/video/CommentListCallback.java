/*
 * Hands the comment list from a danmaku load to the SmallScreenControllerView; only the network
 * answer is used, and the cache result is ignored.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DanmakuResultBean;

class CommentListCallback implements IBeanLoader.ILoadCallback<DanmakuResultBean> {

    final SmallScreenControllerView controller;

    CommentListCallback(SmallScreenControllerView smallScreenControllerView) {
        super();
        controller = smallScreenControllerView;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, DanmakuResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, DanmakuResultBean bean) {
        // A failed load, a missing bean or data, a null list and an empty list all return early;
        // in each case setComments is not called, so the controller keeps whatever list it held.
        if (loadState != IBeanLoader.LOAD_STATE.LOAD_SUCCESS || bean == null) {
            return;
        }
        if (bean.data == null || bean.data.comments == null) {
            return;
        }
        if (bean.data.comments.size() <= 0) {
            return;
        }

        controller.setComments(bean.data.comments);
    }
}
