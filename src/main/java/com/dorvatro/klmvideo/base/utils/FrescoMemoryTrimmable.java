/*
 * Every trim type and every low-memory callback is handled the same way: the image pipeline's
 * memory caches are emptied, and disk caches are left alone.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

/** Empties Fresco's memory caches when the system signals low memory. */
final class FrescoMemoryTrimmable implements MemoryTrimmable, ComponentCallbacks {
    @Override
    public void trim(MemoryTrimType trimType) {
        // Trims can arrive before Fresco is set up, and getImagePipeline needs an initialized
        // Fresco.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    public void onLowMemory() {
        trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
