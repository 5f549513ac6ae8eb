/*
 * Fresco supplier that hands back the MemoryCacheParams instance given at construction on every
 * get, so each read sees the same fixed limits.
 */
package com.dorvatro.klmvideo.base.utils;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    final MemoryCacheParams memoryCacheParams;

    MemoryCacheParamsSupplier(MemoryCacheParams memoryCacheParams) {
        this.memoryCacheParams = memoryCacheParams;
    }

    @Override
    public MemoryCacheParams get() {
        return this.memoryCacheParams;
    }
}
