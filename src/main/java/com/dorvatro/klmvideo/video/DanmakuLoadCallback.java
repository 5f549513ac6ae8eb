/*
 * Receives danmaku comment results from the bean loader and passes them to the vertical video
 * controller.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.DanmakuResultBean;

class DanmakuLoadCallback implements IBeanLoader.ILoadCallback<DanmakuResultBean> {
    private final VerticalVideoControllerView owner;

    DanmakuLoadCallback(VerticalVideoControllerView owner) {
        this.owner = owner;
    }

    /**
     * Cached results are ignored, so comments are only ever added from a network response.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, DanmakuResultBean data) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, DanmakuResultBean data) {
        // A failed load, a null response, a missing comment list or an empty list adds nothing, so
        // addComments only receives non-empty lists.
        if(state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && data != null) {
            if(data.data != null && data.data.comments != null && data.data.comments.size() > 0) {
                owner.addComments(data.data.comments);
            }
        }
    }
}
