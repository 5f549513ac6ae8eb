package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.view.MotionEvent;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import server.LocalServer;

/** Voice comments and voice bullet comments on the vertical player (speech, text check, OSS upload). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceCommentTest.ShadowMicrophone.class)
public class VoiceCommentTest {
    private static LocalServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The microphone's minimum buffer for the format asked: Robolectric's own AudioRecord shadow
     * leaves the channel count out, so a stereo 16-bit buffer is not a whole number of frames.
     */
    @Implements(AudioRecord.class)
    public static class ShadowMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return channelCount * 2 * (sampleRate / 4);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Holds view down, says text into the recognizer, then lets go after a second. */
    private static void say(View view, String text) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        view.performLongClick();
        Field field = SpeechManager.class.getDeclaredField("recognizer");
        field.setAccessible(true);
        SpeechRecognizer recognizer = (SpeechRecognizer) field.get(SpeechManager.getInstance());
        assertTrue(recognizer.isListening());
        byte[] said = text.getBytes(StandardCharsets.UTF_8);
        recognizer.writeAudio(said, 0, said.length);
        Thread.sleep(1100); // shorter recordings are refused as too short
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    private static boolean uploaded(String text) {
        byte[] said = text.getBytes(StandardCharsets.UTF_8);
        synchronized (server.store) {
            return server.store.objects.entrySet().stream().anyMatch(e -> e.getKey().startsWith("comment-audio/")
                    && Arrays.equals(said, e.getValue()));
        }
    }

    /**
     * A voice comment held on the comment bar, and a voice reply held on a bullet comment,
     * are recognised, checked, uploaded to OSS and stored as audio comments.
     */
    @Test
    public void voiceCommentAndVoiceBulletReplyAreRecognisedUploadedAndStored() throws Exception {
        VerticalVideoFragment page = VerticalVideoFragmentTest.open(server, folder, "13800000012", "95002", "20004");
        String me = AccountManager.getUserId();
        View item = page.mAdapter.getPrimaryView();

        tap(item.findViewById(R.id.vertical_keyboard_audio_icon));
        View talk = item.findViewById(R.id.vertical_audio_comment_btn);
        say(talk, "这道菜真香");
        await(() -> VerticalVideoFragmentTest.stored(server, "20004", "这道菜真香", me, null));
        assertTrue(uploaded("这道菜真香"));

        await(() -> VerticalVideoFragmentTest.bulletComment("7\"") != null);
        View bullet = VerticalVideoFragmentTest.bulletComment("7\"");
        say(bullet, "同感");
        await(() -> VerticalVideoFragmentTest.stored(server, "20004", "同感", me, "95002"));
        assertTrue(uploaded("同感"));
    }

    /** A voice comment recorded after listening to the only bullet comment is stored and shown as a bullet. */
    @Test
    public void voiceCommentAfterListeningToTheLastBulletIsShown() throws Exception {
        VerticalVideoFragment page = VerticalVideoFragmentTest.open(server, folder, "13800000013", "95003", "20005");
        String me = AccountManager.getUserId();
        View item = page.mAdapter.getPrimaryView();
        await(() -> VerticalVideoFragmentTest.bulletComment("7\"") != null);
        tap(VerticalVideoFragmentTest.bulletComment("7\""));

        tap(item.findViewById(R.id.vertical_keyboard_audio_icon));
        View talk = item.findViewById(R.id.vertical_audio_comment_btn);
        say(talk, "下雪啦");
        await(() -> VerticalVideoFragmentTest.stored(server, "20005", "下雪啦", me, null));
        String length;
        synchronized (server.store) {
            length = server.store.commentsOn("videoId", "20005").stream().filter(c -> "下雪啦".equals(c.getString("content")))
                    .findFirst().get().getString("audioLength") + "\"";
        }
        await(() -> VerticalVideoFragmentTest.bulletComment(length) != null);
    }

    /** Statics outlive a test here: the next one starts as a new process would, with no click times and no page stack. */
    @After
    public void forgetStatics() {
        CommonUtils.clickTimeMap.clear();
        FragmentStackManager.getInstance().clearStack();
    }
}
