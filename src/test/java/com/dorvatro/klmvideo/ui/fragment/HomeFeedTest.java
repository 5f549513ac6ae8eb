/*
 * Tests the home channels against a local server. The server is loaded with four channels and six
 * extra videos. The label channel page has to load 10 videos, reach 14 with load-more, and put a
 * newly stored video first on refresh, for 15 in all. That video's card then plays inline after
 * the mobile-data prompt and is reported through the share menu and two dialogs. The server must
 * record exactly one report naming that video. The hot page must list 8 videos behind a banner row
 * and a news row.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.item.HomeLabelLittleVideoItemInfo;
import com.dorvatro.klmvideo.item.VideoCardItemInfo;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.HotAdapter;
import com.dorvatro.klmvideo.video.VideoView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/** The home channels, a channel's feed (load more, refresh, inline play), reporting a video, and the hot list. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Builds the IDs 21001 to 21006; only the first element has no leading comma, so the
            // joined array is valid JSON.
            videos.append(i == 1 ? "" : ",").append("{\"videoId\":\"2100").append(i).append("\",\"title\":\"more ").append(i)
                    .append("\",\"userId\":\"10002\",\"channelId\":\"3\",\"duration\":60,\"publishTime\":1700000900000}");
        }
        server.store.load("{\"channels\":[{\"id\":5,\"name\":\"关注\"},{\"id\":42,\"name\":\"推荐\",\"all\":true},"
                + "{\"id\":74,\"name\":\"热点\"},{\"id\":2,\"name\":\"美食\"}],\"videos\":[" + videos + "]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Returns the first child page of the type, or null until the home fragment has added one.
     */
    private static <T> T page(HomeFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Only these three row kinds count, so banner and news rows are left out of every size checked
     * below.
     */
    private static List<String> videoIds(List<AdapterItem> rows) {
        List<String> ids = new ArrayList<>();
        for (AdapterItem row : rows) {
            if (row instanceof HomeLabelLittleVideoItemInfo || row instanceof VideoCardItemInfo || row instanceof HotAdapter.HotVideoItem) {
                ids.add(((Video) row.getData()).videoId);
            }
        }
        return ids;
    }

    @Test
    public void channelsBecomePagesThatLoadRefreshAndPage() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        // Keeps the last HomeFragment found; the copy in h below exists because lambdas need an
        // effectively final variable.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        HomeFragment h = home;
        await(() -> page(h, HotFragment.class) != null);
        assertNotNull(page(h, AttentionFragment.class));

        HomeLabelFragment label = page(h, HomeLabelFragment.class);
        await(() -> videoIds(label.mData).size() == 10);
        assertEquals(true, label.mRecyclerView.getLoadMoreEnable());
        label.mRecyclerView.getOnLoadMoreListener().onLoadMore();
        // One load-more takes the page from 10 to 14 video rows.
        await(() -> videoIds(label.mData).size() == 14);
        AppTestSupport.advance(300);

        synchronized (server.store) {
            // Locked because the server's threads read the same store.
            server.store.load("{\"videos\":[{\"videoId\":\"22001\",\"title\":\"new\",\"userId\":\"10003\",\"channelId\":\"4\",\"duration\":60,\"width\":1280,\"height\":720,\"url\":\"http://video.videoapp.example/v/22001.mp4\"}]}");
        }
        boolean[] refreshed = new boolean[1];
        label.setOnRefreshCompleteListener(() -> refreshed[0] = true);
        await(() -> refreshed[0]);
        List<String> ids = videoIds(label.mData);
        assertEquals("22001", ids.get(0));
        // The new video comes first and the earlier 14 remain, for 14 + 1 = 15.
        assertEquals(15, ids.size());

        // Inline play and reporting a video, on the first card.
        AppTestSupport.advance(300);
        // After the refresh, the first laid-out row is the card for 22001.
        View card = label.mRecyclerView.getChildAt(0);
        tap(card.findViewById(R.id.list_item_preview_layout));
        // The host's network is a mobile one: the card first asks before using data.
        tap(card.findViewById(R.id.traffic_continue_play_text));
        await(() -> VideoView.getVideoView().getCurrentVideoInfo() != null && "22001".equals(VideoView.getVideoView().getCurrentVideoInfo().videoId));
        tap(card.findViewById(R.id.label_item_video_more_btn));
        AppTestSupport.shareOption("举报");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_report));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_pornography));
        // The count is read under the store lock, the same lock the server's writers are
        // synchronized on here.
        await(() -> {
            synchronized (server.store) {
                return server.store.reports.size() == 1;
            }
        });
        synchronized (server.store) {
            assertEquals("22001", server.store.reports.get(0).getJSONObject("params").getString("videoId"));
        }

        HotFragment hot = page(h, HotFragment.class);
        // Eight counts only video rows; the banner and news rows come before them at positions 0
        // and 1.
        await(() -> videoIds(hot.mData).size() == 8);
        assertTrue(hot.mData.get(0) instanceof HotAdapter.BannerListItem);
        assertTrue(hot.mData.get(1) instanceof HotAdapter.NewsItem);
    }
}
