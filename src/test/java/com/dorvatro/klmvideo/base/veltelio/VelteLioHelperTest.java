/*
 * Each test starts its own LocalServer before it and stops it after. The test launches
 * SplashActivity on ACTION_VIEW intents for deep links, lets runSplash drive the main looper until
 * the splash starts another activity, and checks that this next intent targets MainActivity and
 * carries the route type and any link parameter as string extras.
 */
package com.dorvatro.klmvideo.base.veltelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.LocalServer;

/** A launched deep link goes from the splash through VelteLioHelper's routes to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VelteLioHelperTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the splash on the intent until it starts the next activity, and returns that intent. */
    private static Intent runSplash(Intent launch) throws Exception {
        // Polls up to 300 times. Each round sleeps 10 ms of real time so work off the main thread
        // can move on, then advances the main looper clock 100 ms so posted and delayed tasks run.
        // That allows about 3 s of real time and 30 s of looper time; if nothing starts, it
        // returns null.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each call can only see an
            // activity started after the previous one was taken.
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void deepLinksReachMainActivityWithTheirRouteAndParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] links = {
                {"klmvideo://play?vid=v42", "play", "vid", "v42"},
                {"klmvideo://collect", "collect", null, null},
        };
        for (String[] link : links) {
            // setPackage keeps the view intent inside this app instead of letting it resolve to
            // any handler.
            Intent main = runSplash(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).setPackage(app.getPackageName()));
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(link[1], main.getStringExtra("magic_window_route_type"));
            if (link[2] != null) {
                assertEquals(link[3], main.getStringExtra(link[2]));
            }
        }
    }
}
