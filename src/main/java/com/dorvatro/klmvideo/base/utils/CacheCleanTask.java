/*
 * Runnable that asks CommonUtils to delete files in the cache data path matching the current
 * user-scoped key.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.KLMApplication;

final class CacheCleanTask implements Runnable {
    @Override
    public void run() {
        CommonUtils.deleteFilesWithPrefix(KLMApplication.cacheDataPath, CommonUtils.getUserScopedKey(), true);
    }
}
