/*
 * Covers VideoManager's local data and two of its callback classes: a like stored and removed
 * while there is no network, a play record kept with its position and read back as history, and
 * server refusals turned into onFail. Checks that wait on later work go through waitFor. The
 * @Before blocks each test until KLMApplication has a DaoSession, so no test touches the tables
 * before they exist. Each test builds its Video objects with video().
 */
package com.dorvatro.klmvideo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Likes and play history go into the greenDAO tables that KLMApplication opens at
 * start-up (AppInitTask → initDao), and are read back through VideoManager. A follow the server
 * refuses with a message of its own is reported to the caller as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoStoreTest {

    /**
     * Calls the condition up to 200 times, 50 ms apart, for about 10 s in all. It returns true on
     * the first success and false if every try fails. An exception thrown by the condition ends
     * the wait and reaches the test.
     */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Builds a minimal Video: "rec-1" gets title "title rec-1" and author nickname "author", which
     * the history check reads back. The empty stream list is set explicitly.
     */
    static Video video(String id) {
        Video video = new Video();
        video.videoId = id;
        video.title = "title " + id;
        video.getUser().nickName = "author";
        video.setStreams(new ArrayList<Video.Stream>());
        return video;
    }

    @Before
    public void waitForDatabase() throws Exception {
        assertTrue("start-up never opened the database",
                waitFor(() -> KLMApplication.getInstance().getDaoSession() != null));
    }

    @Test
    public void likeWhileOfflineIsStoredAndRemovedLocally() throws Exception {
        Context app = KLMApplication.getInstance();
        // With no active network info, the connectivity service reports no connection, so
        // likeVideo runs without a network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final VideoManager manager = VideoManager.getInstance();
        final boolean[] answered = new boolean[1];
        DataCallBack callBack = new DataCallBack() {
            @Override
            public void onSuccess(Object data, boolean isAutoRefresh) {
                answered[0] = true;
            }

            @Override
            public void onFail() {
            }
        };

        // The assertion right after the call requires onSuccess to have run before likeVideo
        // returns. The stored like may only appear later, hence waitFor.
        manager.likeVideo(app, video("like-1"), callBack, "test");
        assertTrue(answered[0]);
        assertTrue(waitFor(() -> manager.isLiked("like-1")));
        // Another id stays unliked, so isLiked answers per video id, not for any stored like.
        assertFalse(manager.isLiked("like-2"));

        manager.dislikeVideo(app, video("like-1"), callBack, "test");
        assertTrue(waitFor(() -> !manager.isLiked("like-1")));
    }

    @Test
    public void playedVideoIsInHistoryWithItsPosition() throws Exception {
        final VideoManager manager = VideoManager.getInstance();
        Video played = video("rec-1");
        // This 4200 is the value getRecordPosition must return once the play record is written.
        played.currentPosition = 4200;
        manager.reportPlay(played);
        assertTrue(waitFor(() -> manager.getRecordPosition("rec-1") == 4200));

        final List<Video> history = new ArrayList<>();
        // The size check follows the call directly, so onSuccess must have filled the list before
        // loadRecordVideos returns.
        manager.loadRecordVideos(new DataCallBack() {
            @Override
            public void onSuccess(Object data, boolean isAutoRefresh) {
                history.addAll((List<Video>) data);
            }

            @Override
            public void onFail() {
            }
        });
        assertEquals(1, history.size());
        assertEquals("rec-1", history.get(0).videoId);
        assertEquals("author", history.get(0).getUser().nickName);
    }

    @Test
    public void followRefusedWithAServerMessageReportsFailure() {
        final int[] failed = new int[1];
        DataCallBack callBack = new DataCallBack() {
            @Override
            public void onSuccess(Object data, boolean isAutoRefresh) {
            }

            @Override
            public void onFail() {
                failed[0]++;
            }
        };
        // The answer is delivered with LOAD_SUCCESS, yet both callbacks must call onFail. Failure
        // is therefore judged by the response's own code -2002 and message, not by the load state.
        // The final count of 2 is one onFail from each callback.
        BaseResponse refused = new BaseResponse();
        refused.code = -2002;
        refused.msg = "关注太频繁";
        new ResultCallback(VideoManager.getInstance(), callBack, "10001", "test")
                .onHttpComplete(IBeanLoader.LOAD_STATE.LOAD_SUCCESS, refused);
        new SaveListCallback(VideoManager.getInstance(), callBack, new ArrayList<String>(), "test")
                .onHttpComplete(IBeanLoader.LOAD_STATE.LOAD_SUCCESS, refused);
        assertEquals(2, failed[0]);
    }
}
