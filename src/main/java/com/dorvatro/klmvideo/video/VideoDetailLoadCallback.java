/*
 * Handles the response of a video detail request. When the server reports success, it tells the
 * top VerticalVideoFragment to update the comment count for the owner's current video.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

class VideoDetailLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    private final VerticalVideoControllerView owner;

    VideoDetailLoadCallback(VerticalVideoControllerView owner) {
        this.owner = owner;
    }

    /**
     * Cached results are ignored; only the network response can trigger the update.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse data) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse data) {
        // Only a non-null response with code 0 counts as success; any other code or a null
        // response changes nothing.
        if (data != null && data.code == 0) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            if(fragment instanceof VerticalVideoFragment) {
                VerticalVideoFragment activeFragment = (VerticalVideoFragment)fragment;
                // The false flag is passed as is; the count is only changed if the top of the
                // fragment stack is a VerticalVideoFragment.
                activeFragment.changeCommentCount(owner.video.videoId, false);
            }
        }
    }
}
