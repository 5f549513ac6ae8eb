package com.dorvatro.klmvideo;

import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the start: Robolectric creates this in place of the manifest's
 * {@link KLMApplication} (its Test-prefixed name). The JVM host gives the app no folder of native
 * libraries, so Fresco's SoLoader is told so before the app's own onCreate runs unchanged. Then
 * the host's image pipeline replaces the one the app set up: the JVM has no Fresco native library
 * (native memory chunks), and Robolectric's legacy BitmapFactory ignores inBitmap, which Fresco's
 * platform decoders need; so images are fetched into Java-heap buffers and decoded with plain
 * BitmapFactory.
 */
public class TestKLMApplication extends KLMApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), bitmap -> { }, quality, image.getRotationAngle()));
        config.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(this, config.build());
    }
}
