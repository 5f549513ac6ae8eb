/*
 * Returns video URLs unchanged and reports a cache size of zero; preloading, releasing resources
 * and shutting down a client do nothing, so this class caches no video data.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.resultbean.Video;

public class VideoCacheProxy {
    public static String getProxyUrl(final String videourl) {
        return videourl;
    }

    public static long getCacheSize() {
        return 0L;
    }

    public static void releaseResources(){
    }

    public static void preloadVideo(Video video) {

    }

    public static void shutdownClient(String key) {

    }
}
