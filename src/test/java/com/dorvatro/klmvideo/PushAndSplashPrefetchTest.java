/*
 * Tests two launch tasks under Robolectric, each against a fresh local server: reporting the push
 * device id, and prefetching the splash ad's image or video. await polls a condition and drains
 * the main looper each round so posted callbacks run. pushIdReports counts the
 * /push/collectDeviceInfo posts the server recorded for one id, reading under the store's lock
 * because server threads add to it. The video test puts its own splash content into the store
 * before SplashActivity asks for it. It then drives DownloadManager's shadow through a failed
 * completion and then a successful one.
 */
package com.dorvatro.klmvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Push registration with the push-id report, and the splash ad's prefetch: its video and its image. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSplashPrefetchTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * At most 200 rounds of 25 ms, about 5 seconds; it returns quietly on timeout, and each caller
     * asserts afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int pushIdReports(String pushId) {
        synchronized (server.store) {
            return (int) server.store.posts.stream()
                    .filter(p -> p.getString("path").equals("/push/collectDeviceInfo")
                            && pushId.equals(p.getJSONObject("params").getString("pushId")))
                    .count();
        }
    }

    @Test
    public void pushIdIsReportedOnceAndAgainWhenItChanges() throws Exception {
        KLMApplication app = (KLMApplication) RuntimeEnvironment.getApplication();
        // The id the launch's push registration stored under the new-id key; it must equal the
        // push SDK's device id.
        String pushId = SPUtils.getInstance().getString("ali_push_new_id_key", "");
        assertFalse(pushId.isEmpty());
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), pushId);

        // Once the first report is posted, the id is copied to the old-id key, which await
        // watches.
        app.reportAliPushId();
        await(() -> pushId.equals(SPUtils.getInstance().getString("ali_push_old_id_key", "")));
        assertEquals(1, pushIdReports(pushId));

        // A call with an unchanged id must post nothing more; after the new-id key changes, the
        // next call posts the new id, so each id is posted once.
        app.reportAliPushId();
        SPUtils.getInstance().put("ali_push_new_id_key", "changed-id");
        app.reportAliPushId();
        await(() -> "changed-id".equals(SPUtils.getInstance().getString("ali_push_old_id_key", "")));
        assertEquals(1, pushIdReports(pushId));
        assertEquals(1, pushIdReports("changed-id"));
    }

    /** The splash ad's image named by the server is downloaded and kept for the next start. */
    @Test
    public void splashAdImageIsDownloadedAndKept() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for the prefetched image file to have content; File.length gives zero for a file
        // that does not exist.
        await(() -> new File(PrestrainManager.getAdImagePath()).length() > 0);
        assertTrue(new File(PrestrainManager.getAdImagePath()).length() > 0);
        // The image URL the server named is kept under ad_url for the next start.
        assertEquals("http://img.videoapp.example/splash/1s.jpg", SPUtils.getInstance().getString("ad_url", ""));
    }

    @Test
    public void splashVideoAdIsDownloadedOnWifiAndKeptOnlyWhenTheDownloadSucceeds() throws Exception {
        KLMApplication app = (KLMApplication) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected wifi before the splash starts, since the video
        // is fetched on wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String videoUrl = "http://img.videoapp.example/ad/1.mp4";
        synchronized (server.store) {
            // Replaces the server's splash content with a video ad whose link and image fields are
            // empty.
            server.store.content.put("splash", JSON.parseObject("{\"id\":\"2\",\"type\":\"video\",\"title\":\"Ad\","
                    + "\"url\":\"\",\"imageUrlX\":\"\",\"videoUrl\":\"" + videoUrl + "\",\"width\":1080,\"height\":1920}"));
        }
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // One DownloadManager request must be made, and until it completes no video URL is kept.
        await(() -> downloads.getRequestCount() == 1);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("", SPUtils.getInstance().getString("ad_video_url", ""));

        DownloadManager.Request request = null;
        // The test is not given the request's id, so ids from 0 to 99 are tried until the shadow
        // returns a request.
        for (long id = 0; request == null && id < 100; id++) {
            request = downloads.getRequest(id);
        }
        assertEquals(videoUrl, shadowOf(request).getUri().toString());
        // A failed download keeps nothing and leaves the receiver waiting for the next completion.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.getInstance().getString("ad_video_url", ""));
        // The same request now succeeds, and a second completion broadcast stores both the URL and
        // a local path.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videoUrl, SPUtils.getInstance().getString("ad_video_url", ""));
        assertFalse(SPUtils.getInstance().getString("ad_video_local_path", "").isEmpty());
    }
}
