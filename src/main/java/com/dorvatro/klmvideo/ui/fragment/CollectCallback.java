/*
 * Callback for a collect request on the detail page. On success it marks the current video as
 * collected, swaps the collect button to its selected icon and shows a toast; on failure it does
 * nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CollectCallback implements DataCallBack {
    final DetailFragment detailFragment;

    CollectCallback(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void onSuccess(Object data, boolean isCache) {
        this.detailFragment.currentVideo.isCollection = true;
        this.detailFragment.collectBtn.setImageResource(R.drawable.video_icon_collect_select);
        ToastUtils.showToast("\u6536\u85cf\u6210\u529f");
    }

    /**
     * On failure the video's collected flag and the button icon stay unchanged.
     */
    public void onFail() {
    }
}
