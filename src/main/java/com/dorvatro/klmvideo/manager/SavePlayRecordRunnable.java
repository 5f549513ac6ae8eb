/*
 * Saves or refreshes the play record for a video while holding the same VideoManager class lock as
 * the like saver. If a row with the same video id exists, it is updated field by field and stamped
 * with the current time. Otherwise VideoConverter builds a new entity. The row is then written
 * with insertOrReplace and the table is trimmed to 1000 rows.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.comparator.VideoConverter;
import com.dorvatro.klmvideo.entity.VideoDetail2;
import com.dorvatro.klmvideo.gen.RecordVideoDao;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

class SavePlayRecordRunnable implements Runnable {
    final VideoManager videoManager;
    final Video video;

    SavePlayRecordRunnable(VideoManager videoManager, Video video) {
        this.videoManager = videoManager;
        this.video = video;
    }

    @Override
    public void run() {
        synchronized (VideoManager.class) {
            VideoDetail2 typedVideo;
            try {
                typedVideo = KLMApplication.getInstance().getDaoSession().getRecordVideoDao().queryBuilder()
                        .where(RecordVideoDao.Properties.Videoid.eq(video.videoId)).unique();
            } catch (Exception e) {
                // A failed lookup is handled like a missing row, so a fresh entity is built from
                // the video.
                typedVideo = null;
            }
            Logger.error("Data", "one" + video.videoId);
            if (typedVideo != null) {
                Logger.error("Data", "more");
                typedVideo.setSubCount(video.videoType);
                typedVideo.setTitle(video.title);
                typedVideo.setCover(video.cover);
                typedVideo.setUrl(video.url);
                typedVideo.setLikeCount(video.ln);
                typedVideo.setLike(video.isLike);
                typedVideo.setCommentCount(video.cn);
                typedVideo.setNickName_user(video.getUser().nickName);
                typedVideo.setUserId(video.getUserId());
                typedVideo.setPhoto(video.getUserPhoto());
                typedVideo.setDuration(video.duration);
                typedVideo.setCurrentPostion(video.currentPosition);
                // The wall-clock save time in milliseconds is stored alongside the playback
                // position set just above.
                typedVideo.setCurrent(System.currentTimeMillis());
                typedVideo.setPlayCount(video.pn);
            } else {
                typedVideo = VideoConverter.toTypedVideoEntity(video);
            }
            Logger.error("DATA", "set" + typedVideo.getCurrentPostion());
            try {
                // insertOrReplace serves both the updated row and a new one. If it throws, the
                // trim is skipped as well and the error is only logged.
                KLMApplication.getInstance().getDaoSession().getRecordVideoDao().insertOrReplace(typedVideo);
                List<VideoDetail2> records = KLMApplication.getInstance().getDaoSession().getRecordVideoDao().loadAll();
                // Keep the record table at 1000 entries by dropping the first one
                if (records.size() > 1000) {
                    KLMApplication.getInstance().getDaoSession().getRecordVideoDao().delete(records.get(0));
                }
            } catch (Exception e) {
                Logger.error("DataSaveManager", "insert playrecord error : " + e.getMessage() + e.toString());
            }
        }
    }
}
