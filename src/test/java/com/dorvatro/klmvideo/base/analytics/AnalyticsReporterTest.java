/*
 * Checks where two kinds of analytics go. AnalyticsReporter's click and exposure reports arrive as
 * log posts at the local server, and KlmEventManager's button events appear in SensorsDataAPI's
 * tracked events. logs polls the server's log list under its lock and parses each matching entry's
 * data parameter as JSON. The second test queues ten exposures, forces a flush, and checks that
 * one batch with all ten ids reaches the server.
 */
package com.dorvatro.klmvideo.base.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/** The app's own log requests reach the log server; SensorsData events reach its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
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
     * Polls every 25 ms for up to about 5 seconds and stops at the first round that finds any
     * match, returning every match from that round; an empty list means nothing arrived.
     */
    private List<JSONObject> logs(String path) throws InterruptedException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(25);
            synchronized (server.store) {
                for (JSONObject log : server.store.logs) {
                    if (log.getString("path").equals(path)) {
                        found.add(JSON.parseObject(log.getJSONObject("params").getString("data")));
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void clicksGoToTheLogServerAndButtonEventsToSensorsData() throws Exception {
        Video video = new Video();
        video.videoId = "v42";
        video.docid = "d42";
        video.sid = "s1";
        video.title = "A video";

        AnalyticsReporter.reportClick(video, "click");
        List<JSONObject> clicks = logs("/log/log_click");
        assertEquals(1, clicks.size());
        assertEquals("v42", clicks.get(0).getString("itemid"));
        assertEquals("click", clicks.get(0).getString("opt"));

        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.FOLLOW_BTN);
        boolean tracked = false;
        // getTrackedEvents holds org.json objects, not fastjson ones; any button_click event whose
        // itemid is v42 counts.
        for (org.json.JSONObject event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            tracked |= "button_click".equals(event.getString("event"))
                    && "v42".equals(event.getJSONObject("properties").optString("itemid"));
        }
        assertTrue(tracked);
    }

    @Test
    public void aFlushWhileABatchIsOnItsWaySendsItOnce() throws Exception {
        for (int i = 0; i < 10; i++) {
            AnalyticsReporter.ExposureItem item = new AnalyticsReporter.ExposureItem();
            item.itemid = "v" + i;
            AnalyticsReporter.reportExposure(item, false);
        }
        // A null item with the flag true flushes the ten queued exposures.
        AnalyticsReporter.reportExposure(null, true);
        logs("/log/log_exposed");
        // After the first batch is seen, one more second passes so that a second send would have
        // time to arrive before the count.
        Thread.sleep(1000);
        List<JSONObject> batches = logs("/log/log_exposed");
        assertEquals(1, batches.size());
        assertEquals(10, batches.get(0).getJSONArray("itemids").size());
    }
}
