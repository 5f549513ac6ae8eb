/*
 * Handles the result of an uncollect request for the video shown in a DetailFragment: on success
 * it clears the video's collection flag, resets the collect button to its normal icon and shows a
 * toast. Failures are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelCollectCallback2 implements DataCallBack {
    final DetailFragment fragment;

    CancelCollectCallback2(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        fragment.currentVideo.isCollection = false;
        fragment.collectBtn.setImageResource(R.drawable.video_icon_collect_normal);
        ToastUtils.showToast("取消收藏成功");
    }
}
