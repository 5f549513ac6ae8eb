/*
 * Runnable that deletes every row of the play-record DAO table when run; any exception from the
 * database is caught and dropped, so the caller gets no signal that clearing failed.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.KLMApplication;

class ClearPlayRecordsRunnable implements Runnable {
    final VideoManager videoManager;

    ClearPlayRecordsRunnable(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void run() {
        try {
            KLMApplication.getInstance().getDaoSession().getRecordVideoDao().deleteAll();
        } catch (Exception ignore) {
        }
    }
}
