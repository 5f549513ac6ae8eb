/*
 * Starts live playback in GroupChatParent from a group video result. It takes the url of the last
 * stream and, when the url is present, shows the title bar, the video title and the operate
 * layout, then plays from the live start offset.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.GroupVideoResultBean;

class LiveVideoLoadCallback implements IBeanLoader.ILoadCallback<GroupVideoResultBean> {

    final GroupChatParent fragment;

    LiveVideoLoadCallback(GroupChatParent fragment) {
        this.fragment = fragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE state, GroupVideoResultBean data) {}

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, GroupVideoResultBean data) {
        if (CommonUtils.isLoadSuccess(state, data) && data.data != null) {
            try {
                // An empty stream list gives index -1 and get throws. A null part of the chain or
                // an empty url also throws. Every one of these is absorbed by the catch, and
                // nothing is shown.
                int bestIndex = data.data.live.video.getStreams().size() - 1;
                String streamUrl = data.data.live.video.getStreams().get(bestIndex).url;
                if (TextUtils.isEmpty(streamUrl)) {
                    throw new Exception("url is null");
                }
                fragment.showTitleBar();
                fragment.videoTitleText.setText(data.data.live.video.title);
                fragment.showView(fragment.operateLayout);
                // startSecond is multiplied by 1000 before playVideo, e.g. 90 becomes 90000.
                fragment.playVideo(streamUrl, data.data.live.startSecond * 1000);
            } catch (Exception e) {
            }
        }
    }

}
