package com.dorvatro.klmvideo.ui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J3: a push data message becomes a notification whose tap opens the splash with the route. */
@RunWith(RobolectricTestRunner.class)
public class AliPushMessageReceiverTest {

    /**
     * The host's image pipeline: the JVM has no Fresco native library (native memory chunks), and
     * Robolectric's legacy BitmapFactory ignores inBitmap, which Fresco's platform decoders need.
     * So the pipeline the app set up is replaced by one on Java-heap buffers decoding with plain
     * BitmapFactory.
     */
    @Before
    public void hostImagePipeline() {
        Application app = RuntimeEnvironment.getApplication();
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), bitmap -> { }, quality, image.getRotationAngle()));
        config.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(app, config.build());
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensTheRoutedSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("messageId", "m1")
                .putExtra("title", "sent title")
                .putExtra("content", "{\"type\":\"play\",\"vid\":\"v42\",\"title\":\"New video\",\"content\":\"Watch it\","
                        + "\"url\":\"" + Uri.fromFile(image) + "\"}");
        app.sendBroadcast(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());

        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("play", opened.getStringExtra("magic_window_route_type"));
        assertEquals("v42", opened.getStringExtra("vid"));
        assertEquals("push", opened.getStringExtra("intent_source"));
    }
}
