/*
 * Checks that a push data message becomes a system notification whose tap opens SplashActivity
 * with the push's route. Each test starts and stops its own local server, which serves the image
 * the push refers to. The test sends the push broadcast to the app's own package. It then polls
 * the shadow NotificationManager while idling the main looper, because the notification appears
 * only after its image has loaded. Tapping is done by sending the notification's content
 * PendingIntent and reading the next started activity from the application's shadow.
 */
package com.dorvatro.klmvideo.ui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.LocalServer;

/** A push data message becomes a notification whose tap opens the splash with the route. */
@RunWith(RobolectricTestRunner.class)
public class AliPushMessageReceiverTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensTheRoutedSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification is built once its image (a video's cover on the image host) has loaded.
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("messageId", "m1")
                .putExtra("title", "sent title")
                .putExtra("content", "{\"type\":\"play\",\"vid\":\"v42\",\"title\":\"New video\",\"content\":\"Watch it\","
                        + "\"url\":\"http://img.videoapp.example/v/20001.jpg\"}");
        app.sendBroadcast(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Polls at most 200 times, 25 ms apart, or about 5 seconds. Each pass idles the main
        // looper so work posted after the image load can run.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());

        // Sending the content intent starts the activity it wraps, which the application's shadow
        // records.
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("play", opened.getStringExtra("magic_window_route_type"));
        assertEquals("v42", opened.getStringExtra("vid"));
        // intent_source marks that the splash was opened from a push.
        assertEquals("push", opened.getStringExtra("intent_source"));
    }

    @Test
    public void eachNotificationOpensTheRouteOfItsOwnPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String vid : new String[]{"v1", "v2"}) {
            // Counted before each push, so the wait below ends only when that push's own
            // notification has been added.
            int before = shadowOf(manager).getAllNotifications().size();
            app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                    .putExtra("messageId", "m-" + vid)
                    .putExtra("title", "sent title")
                    .putExtra("content", "{\"type\":\"play\",\"vid\":\"" + vid + "\",\"title\":\"New video\",\"content\":\"Watch it\","
                            + "\"url\":\"http://img.videoapp.example/v/20001.jpg\"}"));
            for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().size() == before; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());

        // Tapping each notification opens its own push's video, the older one included.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Notification notification : shown) {
            notification.contentIntent.send();
            opened.add(shadowOf(app).getNextStartedActivity().getStringExtra("vid"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("v1", "v2")), opened);
    }
}
