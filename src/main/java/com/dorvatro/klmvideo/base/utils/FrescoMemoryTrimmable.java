package com.dorvatro.klmvideo.base.utils;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

/** Empties Fresco's memory caches when the system asks to trim memory. */
final class FrescoMemoryTrimmable implements MemoryTrimmable {
    @Override
    public void trim(MemoryTrimType trimType) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
