package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import server.LocalServer;

/**
 * The home page's check-in button opens the check-in page; the treasure chest from the
 * server counts down by seconds watched until it can be opened, is reported and opened; the opened
 * chest opens the lottery page.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInAndChestTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        server.store.load("{\"chests\":[{\"chestId\":1,\"position\":1,\"time\":60,\"useTime\":0,\"chestStatus\":0,"
                + "\"icon\":\"\",\"ticketIcon\":\"\",\"ticketType\":1,\"ticketNumber\":1}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static int chestStatus(JSONObject chest) {
        synchronized (server.store) {
            return chest.getIntValue("chestStatus");
        }
    }

    @Test
    public void checkInPageAndChestCountdown() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000106");

        tap(main.findViewById(R.id.iv_main_check));
        await(() -> top() instanceof WebViewFragment);

        TextView chestTime = main.findViewById(R.id.chest_time_text);
        await(() -> chestTime.getText().toString().matches("0[01]:\\d\\d"));
        // The player credits each second watched (PlayTimeUpdateTask); a playing feed video may add its own.
        Video watched = new Video();
        watched.videoId = "20001";
        watched.duration = 600;
        for (int i = 0; i < 60 && !"开宝箱".equals(chestTime.getText().toString()); i++) {
            ChestManager.getInstance().onVideoWatched(watched);
        }
        assertEquals("开宝箱", chestTime.getText().toString());

        // The finished chest was reported; the chest list shows it ready and a tap opens it.
        JSONObject chest;
        synchronized (server.store) {
            chest = server.store.content.getJSONArray("chests").getJSONObject(0);
        }
        await(() -> chestStatus(chest) == 1);
        tap(main.findViewById(R.id.chest_tip_icon));
        RecyclerView list = main.findViewById(R.id.chest_list_recycler_view);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        AppTestSupport.advance(1500); // the chest click is throttled per second
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> chestStatus(chest) == 2);

        // An opened chest ("去抽奖") leads to the lottery, whose page the server serves.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && "去抽奖".equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_text)).getText().toString()));
        AppTestSupport.advance(1500);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> top() instanceof WebViewFragment && ((WebViewFragment) top()).webView != null
                && "http://www.videoapp.example/lottery/index.html".equals(shadowOf(((WebViewFragment) top()).webView).getLastLoadedUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL("http://www.videoapp.example/lottery/index.html").openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** A counting chest whose watched time already covers its time shows as ready. */
    @Test
    public void chestWatchedThroughShowsReadyWhenTheListComes() throws Exception {
        Object chests;
        synchronized (server.store) {
            chests = server.store.content.get("chests");
        }
        try {
            server.store.load("{\"chests\":[{\"chestId\":2,\"position\":1,\"time\":60,\"useTime\":60,\"chestStatus\":0,"
                    + "\"icon\":\"\",\"ticketIcon\":\"\",\"ticketType\":1,\"ticketNumber\":1}]}");
            MainActivity main = AppTestSupport.startToMain();
            // The list's text is set as it first comes; the start's own answer may be in already.
            boolean[] listed = {false};
            for (int i = 0; i < 100 && !listed[0]; i++) {
                ChestManager.getInstance().reset();
                ChestManager.getInstance().loadChestList(list -> listed[0] = true);
                AppTestSupport.advance(100);
                Thread.sleep(20);
            }
            assertTrue(listed[0]);
            assertEquals("开宝箱", ((TextView) main.findViewById(R.id.chest_time_text)).getText().toString());
        } finally {
            synchronized (server.store) {
                server.store.content.put("chests", chests);
            }
            // The list is kept once shown: the next start shows the restored one.
            ChestManager.getInstance().reset();
            // The clock starts again in the next test, so this test's click times and pages go.
            CommonUtils.clickTimeMap.clear();
            FragmentStackManager.getInstance().clearStack();
        }
    }
}
