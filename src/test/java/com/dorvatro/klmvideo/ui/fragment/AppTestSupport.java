package com.dorvatro.klmvideo.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.request.SendLoginCodeRequest;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/**
 * The program's own start and login under Robolectric, for the screen tests: the splash is
 * launched as Android launches it and followed to MainActivity; a login goes through the app's
 * LoginFragment (code sent by the app, read from the local server's store, typed in).
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Runs the main looper, its clock going on with real time, while the server's answers come in,
     * until done holds (10 s at most).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            advance(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the splash and follows it until MainActivity is created and registered. */
    public static MainActivity startToMain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            advance(500);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the splash started nothing", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> KLMApplication.getMainActivity() == main);
        return main;
    }

    /**
     * A user's tap: the clock first moves on past the app's 700 ms repeat-click guards (taps and
     * page opens closer together than that are dropped, as on a device).
     */
    public static void tap(View view) {
        advance(800);
        assertTrue(view.performClick());
    }

    /** Taps the option with this title in the share panel that is showing (SharePopupWindow). */
    public static void shareOption(String title) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.gv_share_popup_bottom);
        for (int position = 0; position < options.getAdapter().getItemCount(); position++) {
            options.scrollToPosition(position);
            advance(100);
            for (int i = 0; i < options.getChildCount(); i++) {
                View option = options.getChildAt(i);
                if (title.equals(((TextView) option.findViewById(R.id.tv_share_popup)).getText().toString())) {
                    tap(option.findViewById(R.id.rl_share_popup));
                    return;
                }
            }
        }
        throw new AssertionError("no share option " + title);
    }

    /** True when a TextView under root, laid out with height, shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && root.getHeight() > 0 && text.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Fragment top() {
        return FragmentStackManager.getInstance().peekTopFragment();
    }

    /**
     * Logs in through the app's login page with the code the server sent to this mobile. The code
     * is asked for with the app's SendLoginCodeRequest sent here: the page's own button signs the
     * request with the native kiutils library, which the JVM host lacks (it then sends nothing).
     */
    public static void login(LocalServer server, MainActivity main, String mobile) throws InterruptedException {
        advance(800);
        PageNavigator.openFeedFragmentRefresh(main, top());
        await(() -> top() instanceof LoginFragment && top().getView() != null);
        LoginFragment login = (LoginFragment) top();
        ((EditText) login.getView().findViewById(R.id.et_username)).setText(mobile);
        tap(login.getView().findViewById(R.id.tv_code));
        await(() -> code(server, mobile) != null);
        ((EditText) login.getView().findViewById(R.id.et_verify)).setText(code(server, mobile));
        tap(login.getView().findViewById(R.id.tv_login));
        await(AccountManager::isLogin);
        await(() -> !(top() instanceof LoginFragment));
    }

    static String code(LocalServer server, String mobile) {
        synchronized (server.store) {
            return server.store.loginCodes.get(mobile);
        }
    }

    /** Writes into file an MP4 header (moov with mvhd and one video track) of the given length and size. */
    public static File mp4(File file, long durationMs, double width, double height) throws IOException {
        MovieBox moov = new MovieBox();
        MovieHeaderBox mvhd = new MovieHeaderBox();
        mvhd.setCreationTime(new Date());
        mvhd.setModificationTime(new Date());
        mvhd.setTimescale(1000);
        mvhd.setDuration(durationMs);
        moov.addBox(mvhd);
        TrackBox trak = new TrackBox();
        TrackHeaderBox tkhd = new TrackHeaderBox();
        tkhd.setCreationTime(new Date());
        tkhd.setModificationTime(new Date());
        tkhd.setWidth(width);
        tkhd.setHeight(height);
        trak.addBox(tkhd);
        moov.addBox(trak);
        try (FileOutputStream out = new FileOutputStream(file)) {
            moov.getBox(out.getChannel());
        }
        return file;
    }
}
