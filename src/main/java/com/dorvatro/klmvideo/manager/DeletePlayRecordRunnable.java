/*
 * Removes the play record whose video id matches the given video. It loads every record and scans
 * them in order, deletes only the first match, and swallows any database exception.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.entity.VideoDetail2;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

class DeletePlayRecordRunnable implements Runnable {
    final VideoManager videoManager;
    final Video video;

    DeletePlayRecordRunnable(VideoManager videoManager, Video video) {
        this.videoManager = videoManager;
        this.video = video;
    }

    @Override
    public void run() {
        try {
            List<VideoDetail2> records = KLMApplication.getInstance().getDaoSession().getRecordVideoDao().loadAll();
            VideoDetail2 typedVideo = null;
            for (int i = 0; i < records.size(); i++) {
                // A null video matches no record, so the run deletes nothing.
                if (records.get(i) != null && video != null
                        && records.get(i).getVideoid().equals(video.videoId)) {
                    typedVideo = records.get(i);
                    break;
                }
            }

            // If nothing matched, the table is left untouched.
            if (typedVideo != null) {
                KLMApplication.getInstance().getDaoSession().getRecordVideoDao().delete(typedVideo);
            }
        } catch (Exception ignore) {
        }
    }
}
