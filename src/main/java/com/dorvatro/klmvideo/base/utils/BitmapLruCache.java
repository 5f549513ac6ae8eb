/*
 * An LRU bitmap cache keyed by string that weighs each entry by its byte count, so the
 * constructor's maximum size is a byte budget.
 */
package com.dorvatro.klmvideo.base.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageLoader imageLoader;

    BitmapLruCache(ImageLoader imageloader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageloader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
