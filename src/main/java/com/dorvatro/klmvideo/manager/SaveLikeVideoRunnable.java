/*
 * Stores a liked video in the like table unless a row with the same video id already exists, then
 * trims the table back to 1000 rows. The whole run holds the VideoManager class lock, which the
 * play-record saver also takes, so their lookups and writes do not interleave.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.entity.VideoDetail;
import com.dorvatro.klmvideo.gen.LikeVideoDao;

import java.util.List;

class SaveLikeVideoRunnable implements Runnable {
    final VideoManager videoManager;
    final VideoDetail video;

    SaveLikeVideoRunnable(VideoManager videoManager, VideoDetail video) {
        this.videoManager = videoManager;
        this.video = video;
    }

    @Override
    public void run() {
        synchronized (VideoManager.class) {
            VideoDetail likeVideo;
            try {
                likeVideo = KLMApplication.getInstance().getDaoSession().getLikeVideoDao().queryBuilder().
                        where(LikeVideoDao.Properties.Videoid.eq(video.videoid)).unique();
            } catch (Exception e) {
                // Any lookup failure, such as unique() finding several rows with the id, counts as
                // no row, so the video is inserted anyway.
                likeVideo = null;
            }
            if (likeVideo == null) {
                try {
                    KLMApplication.getInstance().getDaoSession().getLikeVideoDao().insert(video);
                } catch (Exception e) {
                    Logger.error("DataSaveManager", "insert likevideo error : " + e.getMessage() + e.toString());
                }
            }
            List<VideoDetail> likeVideos = KLMApplication.getInstance().getDaoSession().getLikeVideoDao().loadAll();
            // Keep the like table at 1000 entries by dropping the first one
            if (likeVideos.size() > 1000) {
                KLMApplication.getInstance().getDaoSession().getLikeVideoDao().delete(likeVideos.get(0));
            }
        }
    }
}
