/*
 * Builds the Fresco image pipeline configuration. It sets a bitmap memory cache bounded by a
 * quarter of the heap limit and two disk caches, small-image and main, under
 * KLMApplication.cacheDataPath. It also sets RGB_565 decoding, downsampling and resize-and-rotate
 * for network images. Memory and disk trimming through Fresco's registries is switched off with
 * no-op registries, and a FrescoMemoryTrimmable is registered on the application context instead.
 */
package com.dorvatro.klmvideo.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dorvatro.klmvideo.KLMApplication;

import java.io.File;

public class FrescoConfigFactory {

    /**
     * Heap limit in bytes, read once at class load; with a 256 MiB limit, memoryCacheSize is 64
     * MiB for both the cache and its eviction queue.
     */
    private static final int maxMemory = ((int) Runtime.getRuntime().maxMemory());
    //图片缓存大小为运行内存的1/4
    private static final int memoryCacheSize = maxMemory / 4;

    /**
     * Entry counts and entry size are Integer.MAX_VALUE, so only the byte totals bound the memory
     * cache. Each call also registers another FrescoMemoryTrimmable on the application context.
     */
    public static ImagePipelineConfig createImagePipelineConfig(Context context) {
        /*
         * fresco build
         */
        MemoryCacheParams memoryCacheSmallItem = new MemoryCacheParams(memoryCacheSize,                  // Max total size of elements in the cache
                Integer.MAX_VALUE,                          // Max entries in the cache
                memoryCacheSize,                      // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                          // Max length of eviction queue
                Integer.MAX_VALUE);                         // Max cache entry size
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier =
                new MemoryCacheParamsSupplier(memoryCacheSmallItem);

        // Small-image disk cache: 104857600 bytes is 100 MiB normally, 60 MiB on low disk space
        // and 20 MiB on very low disk space.
        DiskCacheConfig.Builder builder = DiskCacheConfig.newBuilder(context);
        builder.setBaseDirectoryPath(new File(KLMApplication.cacheDataPath));
        builder.setBaseDirectoryName("ImagePipelineCacheSmall");
        builder.setMaxCacheSize(104857600L);
        builder.setMaxCacheSizeOnLowDiskSpace(62914560L);
        builder.setMaxCacheSizeOnVeryLowDiskSpace(20971520L);

        builder.setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance());

        DiskCacheConfig diskCacheSmall = builder.build();

        // The main cache uses the same base path and the same limits; only the directory name
        // differs, which keeps the two caches in separate folders.
        DiskCacheConfig.Builder mainDiskCacheConfigBuilder = DiskCacheConfig.newBuilder(context);
        mainDiskCacheConfigBuilder.setBaseDirectoryPath(new File(KLMApplication.cacheDataPath));
        mainDiskCacheConfigBuilder.setBaseDirectoryName("ImagePipelineCacheDefault");
        mainDiskCacheConfigBuilder.setMaxCacheSize(104857600L);
        mainDiskCacheConfigBuilder.setMaxCacheSizeOnLowDiskSpace(62914560L);
        mainDiskCacheConfigBuilder.setMaxCacheSizeOnVeryLowDiskSpace(20971520L);

        mainDiskCacheConfigBuilder.setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance());
        DiskCacheConfig mainDiskCache = mainDiskCacheConfigBuilder.build();

        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
        // RGB_565 stores two bytes per pixel instead of four, halving decoded bitmap memory but
        // dropping the alpha channel.
        configBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
        configBuilder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);
        configBuilder.setSmallImageDiskCacheConfig(diskCacheSmall);
        configBuilder.setMainDiskCacheConfig(mainDiskCache);
        configBuilder.setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance());
        configBuilder.setDownsampleEnabled(true);
        configBuilder.setResizeAndRotateEnabledForNetwork(true);
        context.getApplicationContext().registerComponentCallbacks(new FrescoMemoryTrimmable());
        return configBuilder.build();
    }
}
