/*
 * Publishes a video end to end. publish prepares the emulated device with permissions, a Wi-Fi
 * connection, and a media store row backed by a real file with metadata and frames. It then walks
 * the picker and upload pages, titles the clip and taps publish. The test waits until the server's
 * video table has a video for the user with that title and a non-empty cover. It then compares the
 * bytes stored under that video's object key with the clip. publish is package-visible and returns
 * the clip's path.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import server.LocalServer;

/**
 * Publish a video: from the Mine page's upload icon, a local video is picked, titled and
 * published; UploadManager sends it to OSS in parts and OSS's callback adds it to the user's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        server.store.load("{\"users\":[{\"id\":\"10045\",\"nickName\":\"u\",\"mobile\":\"13800000045\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * The user's steps up to the publish button: the clip saved to the media store, Mine's
     * upload icon, the clip picked and titled, publish tapped. Returns the clip's path.
     */
    static String publish(MainActivity main, byte[] bytes, String title) throws Exception {
        // Permissions and an active connected Wi-Fi network are set on the shadows before any page
        // opens, so checks made as the pages open already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // A 10 s clip saved to the media store, with the frames the cover picker takes.
        ContentResolver media = main.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        row.put(MediaStore.Video.Media.DURATION, 10000);
        row.put(MediaStore.Video.Media.WIDTH, 720);
        row.put(MediaStore.Video.Media.HEIGHT, 1280);
        Uri uri = media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        String clip;
        // The media store gives the row its file path in the DATA column. The test reads that path
        // back, creates the parent directories, and writes the bytes there.
        try (Cursor c = media.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            clip = c.getString(0);
        }
        Files.createDirectories(Paths.get(clip).getParent());
        Files.write(Paths.get(clip), bytes);
        // Metadata values are strings, as MediaMetadataRetriever returns them: duration 10000 ms,
        // rotation 0, and 720 by 1280, matching the row above.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // One frame per second from 1 s to 10 s. The time is in microseconds, so s = 3 gives
        // 3,000,000.
        for (long s = 1; s <= 10; s++) {
            ShadowMediaMetadataRetriever.addFrame(clip, s * 1000_000L, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        }
        tap(main.findViewById(R.id.iv_mine_icon_upload));
        await(() -> top() instanceof LocalVideoFragment && top().getView() != null);
        RecyclerView videos = top().getView().findViewById(R.id.recycle_local_video);
        await(() -> videos.getChildCount() >= 1);
        // The first child of the local video list is taken as the clip inserted above.
        tap(videos.getChildAt(0).findViewById(R.id.iv_local_video));

        await(() -> top() instanceof VideoUploadFragment && top().getView() != null);
        ((EditText) top().getView().findViewById(R.id.et_title_upload_video)).setText(title);
        tap(top().getView().findViewById(R.id.top_tv_edit));
        return clip;
    }

    @Test
    public void pickedVideoIsUploadedInPartsAndListed() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server, "13800000045");
        // 600 × 1024 = 614,400 bytes. Random with seed 45 fills them the same way on every run, so
        // the byte comparison at the end is repeatable.
        byte[] bytes = new byte[600 * 1024]; // three OSS parts
        new Random(45).nextBytes(bytes);
        publish(main, bytes, "我的第一个视频");

        // Publishing lands on the uploads page first. The video reaches the server's table later,
        // hence the second wait, which polls under the lock.
        await(() -> top() instanceof MyUploadFragment);
        await(() -> {
            synchronized (server.store) {
                return server.store.videos.values().stream().anyMatch(v -> "10045".equals(v.getString("userId"))
                        && "我的第一个视频".equals(v.getString("title")) && !v.getString("cover").isEmpty());
            }
        });
        synchronized (server.store) {
            // Takes the first of user 10045's videos; the wait above ensured at least one exists.
            JSONObject video = server.store.videos.values().stream().filter(v -> "10045".equals(v.getString("userId"))).findFirst().get();
            // the video's url is https://<bucket>.oss.example/<key>: the parts joined are the clip
            String object = video.getString("url").replace("https://", "").replace(".oss.example/", "/");
            // The key is the url with the scheme removed and the host suffix turned into a slash,
            // so a bucket host followed by a key path becomes bucket/key, the form the objects map
            // is keyed by.
            assertArrayEquals(bytes, server.store.objects.get(object));
        }
    }
}
