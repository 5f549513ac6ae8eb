/*
 * Seeds the local server with one user and one uploaded video owned by that user. It logs in with
 * that user's mobile number, opens the uploads entry of the Mine grid and waits for the list to
 * fill. It then deletes the first row through the fragment's menu callback and its confirm dialog.
 * It passes once the server's video map no longer holds the video's id.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/** My uploads: the videos this user published are listed under the Mine grid's uploads entry, and one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyUploadTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // The user's mobile matches the number passed to loginAndOpenMine below, and the video's
        // userId matches the user's id, which gives the uploads list this video to show.
        server.store.load("{\"users\":[{\"id\":\"10010\",\"nickName\":\"u\",\"mobile\":\"13800000010\"}],"
                + "\"videos\":[{\"videoId\":\"20901\",\"title\":\"我的视频\",\"userId\":\"10010\",\"uploaded\":true,"
                + "\"url\":\"http://video.videoapp.example/v/20901.mp4\",\"duration\":30,\"publishTime\":1700000000000}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void publishedVideoListedThenDeleted() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server, "13800000010");
        MineTestSupport.openEntry(main, "我的上传");
        await(() -> top() instanceof MyUploadFragment && top().getView() != null);
        RecyclerView list = top().getView().findViewById(R.id.my_upload_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // the row's menu (SharePopupWindow) reports its delete item this way
        ((MyUploadFragment) top()).onUnInterest(0);
        // onUnInterest opens a confirm dialog, and the wait below only ends once the server has
        // dropped the video after its right button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> {
            // Locks the store because the server side removes the entry while the test polls.
            synchronized (server.store) {
                return !server.store.videos.containsKey("20901");
            }
        });
    }
}
