/*
 * Drives the video player end to end under Robolectric against a local server: it gives video
 * 20005 two streams, loads that video's info over HTTP, opens its detail page, waits for playback
 * and switches to full screen. On the full-screen controller it then checks in turn the quality
 * menu, the volume and brightness drags on the right and left edges, a sideways seek drag and
 * sharing. All steps share one player and one controller and run in that order, each starting from
 * the state the last one left.
 */
package com.dorvatro.klmvideo.video;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.request.VideoInfoRequest;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import server.LocalServer;

/** The full-screen player: quality switch, volume, brightness and seek gestures, share. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenControllerViewTest {
    /**
     * The video whose server record gets the two test streams and whose info is then loaded.
     */
    private static final String VIDEO_ID = "20005";
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static LocalServer server;

    /**
     * Holds the generated mp4 files; the folder is new for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Video videoInfo() throws InterruptedException {
        // A one-slot array lets the anonymous callback hand the bean back; it stays null until the
        // HTTP answer has arrived.
        Object[] result = new Object[1];
        IBeanLoader loader = KLMApplication.getBeanLoader();
        // Only the HTTP result is taken; a cache result is ignored, so the returned info always
        // comes from the server.
        loader.setCallback(new IBeanLoader.ILoadCallback<VideoInfoResultBean>() {
            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE state, VideoInfoResultBean bean) {
                result[0] = bean;
            }

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE state, VideoInfoResultBean bean) {
            }
        });
        loader.loadHttp(new VideoInfoRequest(VIDEO_ID));
        // Waits until the callback has stored a bean; the data field of that bean is the Video
        // returned.
        await(() -> result[0] != null);
        return ((VideoInfoResultBean) result[0]).data;
    }

    /** A one-finger drag on view from (x, y) by (dx, dy), in steps. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // Every event carries down as its down time, so the view sees one gesture; ten moves of a
        // tenth each follow, e.g. dy = -90 goes 9 px up per step and the up event lands at y - 90.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            advance(16);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void qualityGesturesAndShareInFullScreen() throws Exception {
        File sd = AppTestSupport.mp4(folder.newFile("sd.mp4"), 8000, 1280, 720);
        File hd = AppTestSupport.mp4(folder.newFile("hd.mp4"), 8000, 1280, 720);
        // The store is edited under its own lock before the info is fetched, so the Video loaded
        // below lists both streams: quality 10 at 640x360 from sd.mp4 and quality 20 at 1280x720
        // from hd.mp4.
        synchronized (server.store) {
            server.store.videos.get(VIDEO_ID).put("streams", JSON.parseArray("[{\"quality\":10,\"url\":\"" + sd.getPath()
                    + "\",\"width\":640,\"height\":360,\"duration\":8},{\"quality\":20,\"url\":\"" + hd.getPath()
                    + "\",\"width\":1280,\"height\":720,\"duration\":8}]"));
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one before the app starts, so code that
        // reads the active network sees Wi-Fi while the player starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = AppTestSupport.startToMain();
        Video video = videoInfo();
        advance(800);
        PageNavigator.playVideoDetail(main, 0, main.findViewById(android.R.id.content), video, null, top(), false, 0, "", "", 0);
        await(() -> top() instanceof DetailFragment);
        // The player is taken once here; every later check uses this same object.
        VideoView player = VideoView.getVideoView();
        await(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Full screen is entered from the small controller's button; only after that is the
        // full-screen controller fetched for this activity.
        tap(VideoView.getSmalController().findViewById(R.id.full_screen_controller_small_btn));
        FullScreenControllerView full = VideoPlayerManager.getInstance().getFullScreenController(main);
        assertTrue(player.isFullScreen());
        advance(100);
        // quality: the menu lists the streams, standard definition reopens the standard stream
        tap(full.findViewById(R.id.full_screen_quality));
        assertTrue(full.qualityPopup.isShowing());
        View options = full.qualityPopup.getContentView();
        assertEquals("标清", ((TextView) options.findViewById(R.id.full_screen_quality_standard)).getText().toString());
        assertEquals("高清", ((TextView) options.findViewById(R.id.full_screen_quality_high)).getText().toString());
        tap(full.qualityPopup.getContentView().findViewById(R.id.full_screen_quality_standard));
        // Picking the standard item restarts playback on sd.mp4; the wait ends only when the URL
        // has changed and the player is playing again.
        await(() -> sd.getPath().equals(player.getVideoUrl()) && player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals("标清", ((TextView) full.findViewById(R.id.full_screen_quality)).getText().toString());

        // volume: an upward drag along the right edge raises the music stream
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so any rise passes the check; the drag starts 5 px from the right
        // edge and 20 px above the bottom and goes 90 px up.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(full, full.getWidth() - 5, full.getHeight() - 20, 0, -90);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // brightness: an upward drag along the left edge sets the window's brightness
        drag(full, 5, full.getHeight() - 20, 0, -90);
        // The left-edge drag mirrors the volume one, 5 px from the left; the window's brightness
        // must end above 0.
        assertTrue(main.getWindow().getAttributes().screenBrightness > 0);

        // seek: a sideways drag moves the position forward
        long before = player.getCurrentPosition();
        // Drags half the view's width to the right, starting a quarter of the way across at mid
        // height; the position must then be more than 2000 ms past where it was.
        drag(full, full.getWidth() / 4f, full.getHeight() / 2f, full.getWidth() / 2f, 0);
        advance(50);
        assertTrue(player.getCurrentPosition() > before + 2000);

        // share: the share menu's first target is shared and counted
        int shares = TaskUtils.getShareCount();
        tap(full.findViewById(R.id.full_screen_controller_video_share_btn));
        // sharePopup is read by reflection with setAccessible, while qualityPopup above is read
        // directly.
        java.lang.reflect.Field f = FullScreenControllerView.class.getDeclaredField("sharePopup");
        f.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) f.get(full);
        advance(500);
        ViewGroup targets = popup.getContentView().findViewById(R.id.gv_share_popup);
        // Taps the first grid item's share cell; the wait passes only once the share count is
        // exactly one above its value before the tap.
        tap(targets.getChildAt(0).findViewById(R.id.rl_share_popup));
        await(() -> TaskUtils.getShareCount() == shares + 1);
    }
}
