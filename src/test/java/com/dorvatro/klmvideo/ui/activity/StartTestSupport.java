package com.dorvatro.klmvideo.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The program's own start under Robolectric: the splash is launched as Android launches it, its
 * timers run on the main looper's clock, and the activities it starts are followed.
 */
final class StartTestSupport {
    private StartTestSupport() {
    }

    /**
     * Runs what is due on the main looper while answers from the local server come in (they are
     * posted from OkHttp's threads), until the condition holds or 10 s of real time have passed.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Runs the main looper until 200 ms of real time pass with nothing new due on it (at most
     * 10 s), so that answers still on their way when a test ends reach the app before the next
     * test's setup: one that lays out a view there finds no application.
     */
    static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 500 && quiet < 10; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Empties CommonUtils' map of last click times, as a new process has it. */
    static void forgetThrottles() {
        CommonUtils.clickTimeMap.clear();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the looper in half-second steps until an activity is started; returns its intent. */
    static Intent waitForStart() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            advance(500);
        }
        return null;
    }

    /**
     * Launches the splash as Android does. One https call is made first, alone: when the app's
     * first https calls (several threads at once, right after the start) are the JVM's first TLS
     * handshakes under Robolectric's Conscrypt, they hang until they time out.
     */
    static SplashActivity launchSplash(Intent intent) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url("https://passport.video.example/login/sendLoginCode").build())
                .execute().body().close();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Launches the splash with the given intent and follows what it starts (a routed link may
     * open the splash once more) until MainActivity is started; returns that MainActivity, created
     * with the intent the splash gave it.
     */
    static MainActivity startToMain(Intent launch) throws InterruptedException, IOException {
        Intent next = launch;
        for (int hop = 0; hop < 3; hop++) {
            launchSplash(next);
            next = waitForStart();
            if (next == null) {
                throw new AssertionError("the splash started nothing");
            }
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("MainActivity was never started");
    }
}
