/*
 * Publishes a 200 KB clip as a seeded user, then moves the file away so its upload fails, and
 * checks that the failed row shows on the my-uploads page. Moving the file back and tapping the
 * row must then store a video with the same title and owner on the server. The user is seeded once
 * for the class.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** My uploads: an upload that failed (its file was gone when it ran) is retried from its row. */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // Seeds user 10046 with the mobile the test logs in with, so the last check can match the
        // retried video by that id.
        server.store.load("{\"users\":[{\"id\":\"10046\",\"nickName\":\"u\",\"mobile\":\"13800000046\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void failedUploadIsRetriedFromItsRow() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server, "13800000046");
        // 200 * 1024 = 204800 zero bytes make up the clip.
        byte[] bytes = new byte[200 * 1024];
        // publish returns the clip's path as a string; its title is what the final check matches.
        Path clip = Paths.get(PublishVideoTest.publish(main, bytes, "重新上传的视频"));
        // the clip is gone when the upload runs, so the upload fails
        Path away = Files.move(clip, clip.resolveSibling("away.mp4"));
        await(() -> top() instanceof MyUploadFragment && top().getView() != null);
        RecyclerView list = top().getView().findViewById(R.id.my_upload_recycler_view);
        // the row says so once the list has reloaded after the failure (300 ms after it)
        BooleanSupplier failedRow = () -> ((MyUploadFragment) top()).localVideos.size() == 1 && list.getChildCount() == 1
                && "上传失败，点击重新上传".equals(((TextView) list.getChildAt(0).findViewById(R.id.my_upload_item_upload_state_text)).getText().toString());
        await(failedRow);
        // The failed state is checked again 1000 ms later, so it has to last and not just show for
        // a moment.
        advance(1000);
        await(failedRow);

        // Putting the file back at its first path lets the retry read it.
        Files.move(away, clip);
        tap(list.getChildAt(0).findViewById(R.id.my_upload_item_root_view));
        await(() -> {
            // The store is read under its own lock, as every access to it in these tests is.
            synchronized (server.store) {
                return server.store.videos.values().stream().anyMatch(v -> "10046".equals(v.getString("userId"))
                        && "重新上传的视频".equals(v.getString("title")));
            }
        });
    }
}
