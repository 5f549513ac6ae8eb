/*
 * Waits for the network load of one video's info and stores the result: on HTTP success with a
 * non-null video it passes the captured database, key and page to databaseMigrator.insertVideo,
 * then always calls restoreRows.
 */
package com.dorvatro.klmvideo.comparator;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;

import java.util.List;

import org.greenrobot.greendao.database.Database;

class VideoInfoLoadCallback implements IBeanLoader.ILoadCallback<VideoInfoResultBean> {
    final DatabaseMigrator databaseMigrator;
    final Database database;
    final String videoKey;
    final int page;
    final List videos;
    final String groupKey;

    VideoInfoLoadCallback(DatabaseMigrator databaseMigrator, Database database, String videoKey, int page, List videos, String groupKey) {
        this.databaseMigrator = databaseMigrator;
        this.database = database;
        this.videoKey = videoKey;
        this.page = page;
        this.videos = videos;
        this.groupKey = groupKey;
    }

    /**
     * Cache results are dropped; only onHttpComplete acts.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, VideoInfoResultBean videoInfoResultBean) {
        //ignore
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, VideoInfoResultBean videoInfoResultBean) {
        if (CommonUtils.isLoadSuccess(state, videoInfoResultBean)) {
            Video video = videoInfoResultBean.data;
            if (video != null) {
                databaseMigrator.insertVideo(database, videoKey, video, page);
            }
        }
        // Runs on every HTTP completion, even a failed load or a null video, so restoreRows is
        // reached when nothing was inserted.
        databaseMigrator.restoreRows(page, videos, database, videoKey, groupKey);
    }
}
