/*
 * Removes a video's row from the locally stored like-video table as a Runnable for whatever thread
 * executes it. run loads every row, scans for the first whose id equals video.videoId and deletes
 * that row; with no match, nothing changes.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.entity.VideoDetail;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

class RemoveLikeVideoTask implements Runnable {

    final VideoManager videoManager;
    final Video video;

    RemoveLikeVideoTask(VideoManager manager, Video video) {
        videoManager = manager;
        this.video = video;
    }
    @Override
    public void run() {
        List<VideoDetail> videoList = KLMApplication.getInstance().getDaoSession().getLikeVideoDao().loadAll();
        VideoDetail video_detail = null;
        // Only the first matching row is deleted; any duplicates stay.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getVideoid().equals(video.videoId)) {
                video_detail = videoList.get(i);
                break;
            }
        }
        if (null != video_detail) {
            KLMApplication.getInstance().getDaoSession().getLikeVideoDao().delete(video_detail);
        }
    }
}
