/*
 * Turns a personal media response into the list given to
 * mCallBack.onLoadPersonalVideoListCompleted for AutoDetailFragmentManager, setting the response's
 * user on each video first; failures deliver null.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.PersonalMediaResultBean;
import com.dorvatro.klmvideo.resultbean.Video;

class RelatedVideosCallback implements IBeanLoader.ILoadCallback<PersonalMediaResultBean> {

    final AutoDetailFragmentManager manager;

    RelatedVideosCallback(AutoDetailFragmentManager autoDetailFragmentManager) {
        super();
        manager = autoDetailFragmentManager;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, PersonalMediaResultBean bean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, PersonalMediaResultBean bean) {
        // No size check here: an empty videos list counts as success and is delivered empty.
        if (CommonUtils.isLoadSuccess(loadState, bean) && !(bean.data == null || bean.data.videos == null)) {
            if (manager.mCallBack == null) {
                // Returning here also skips setting users, so the videos stay unchanged when there
                // is no listener.
                return;
            }
            for (Video mVideo : bean.data.videos) {
                // With a null user, the videos keep whatever user they already carry.
                if (bean.data.user != null) {
                    mVideo.setUser(bean.data.user);
                }
            }
            manager.mCallBack.onLoadPersonalVideoListCompleted(bean.data.videos);
            return;
        }
        if (manager.mCallBack == null) {
            return;
        }
        manager.mCallBack.onLoadPersonalVideoListCompleted(null);
    }
}
