/*
 * Sends play start and play end events as JSON through a native reporting call on a background
 * pool. A play session id is regenerated at each play start and reused by the end events that
 * follow. Events are dropped while no session id exists or when the video has no id. The target
 * endpoint depends on whether the test environment is selected.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.model.SecretPlayLog;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.UUID;

public class NativeReportingManager {

    private static String sid = "";

    public static void reportPlayStart(Video video) {
        // Refreshed before the start event is built, so the start and its matching end share the
        // new id.
        refreshSid();
        reportPlayEvent(PlayEventName.playStart, video);
    }

    public static void reportPlayEnd(Video video) {
        reportPlayEvent(PlayEventName.playEnd, video);
    }

    private static void reportJson(String json) {
        if (TextUtils.isEmpty(json)) return;
        // Nothing is sent until a session id exists, set by refreshSid or getSid.
        if (TextUtils.isEmpty(sid)) return;
        String host = Profile.isTest() ? "203.0.113.10" : "203.0.113.20";
        int port = Profile.isTest() ? 7211 : 7001;
        runInBackground(new NativeReportTask(host, port, json));
    }

    private static void reportPlayEvent(PlayEventName playEventName, Video video) {
        if (playEventName == null || video == null) return;
        if (TextUtils.isEmpty(video.videoId)) return;
        SecretPlayLog log = new SecretPlayLog();
        log.duration = String.valueOf(video.duration);
        log.sid = sid;
        log.st = video.st;
        log.type = playEventName.name();
        log.videoId = video.videoId;
        log.cate_1 = video.cate_1;
        log.cate_2 = video.cate_2;
        log.position = String.valueOf(video.positionReportOnly);
        String json = JSON.toJSONString(log);
        reportJson(json);
    }

    private static void runInBackground(Runnable runnable) {
        KlmThreadPool.run(runnable);
    }

    /**
     * Creates a plain random id lazily when none exists, and later events then reuse it.
     */
    public static String getSid() {
        if (TextUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
        }
        return sid;
    }

    private static void refreshSid() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // The id is an MD5 of a random UUID plus the current time; if that result is empty, a
        // plain UUID without dashes is used instead.
        sid = CommonUtils.md5(uuid + System.currentTimeMillis());
        if (TextUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private enum PlayEventName {
        playStart,
        playEnd
    }
}
