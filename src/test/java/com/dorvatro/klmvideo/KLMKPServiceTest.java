/*
 * Drives the clipboard watcher service under Robolectric against a local server started once for
 * the whole class, before the application sends its launch requests. The test takes the service
 * intent the application started at launch and waits for the supported-site list from the start-up
 * config. It then grants overlay permission and runs the service by hand. Plain text and then a
 * link go on the clipboard, and the views held by Robolectric's window manager show whether a
 * FloatCopyView was added; finally its label is tapped.
 */
package com.dorvatro.klmvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.dorvatro.klmvideo.widget.FloatCopyView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/** The clipboard watcher the application starts at launch. */
@RunWith(RobolectricTestRunner.class)
public class KLMKPServiceTest {
    /**
     * Shared by the class's tests; started in start and stopped in stop.
     */
    private static LocalServer server;

    /** Before the application is made: its start-up requests (the config with the sites) go out at launch. */
    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Collects the FloatCopyViews among all views added through the window manager, read from
     * Robolectric's shadow of it, since the overlay is added as a window and not into any
     * activity's layout.
     */
    private static List<FloatCopyView> floatViews(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<FloatCopyView> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatCopyView) {
                found.add((FloatCopyView) view);
            }
        }
        return found;
    }

    @Test
    public void copiedLinkOfASupportedSiteShowsTheCopyViewWhoseTapCollectsIt() throws Exception {
        KLMApplication app = (KLMApplication) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // The application must already have started KLMKPService at launch; this same intent is
        // used to build the service below.
        assertEquals(KLMKPService.class.getName(), started.getComponent().getClassName());
        // The supported sites come with the start-up config the application asks for at launch.
        AppTestSupport.await(() -> !AccountManager.getSpUtils().getString("klm_key_support_site", "").isEmpty());
        // Overlay permission is granted before the service is created and started.
        ShadowSettings.setCanDrawOverlays(true);
        // Robolectric does not run a started service by itself, so it is created and sent one
        // start command here.
        Robolectric.buildService(KLMKPService.class, started).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "just some words"));
        // Text with no link of a supported site adds no float view.
        assertTrue(floatViews(app).isEmpty());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        String link = "https://tv.example.org/show/42.html";
        clipboard.setPrimaryClip(ClipData.newPlainText("", "watch this " + link));
        List<FloatCopyView> shown = floatViews(app);
        // The link follows other words in the clip, and exactly one view is shown for it.
        assertEquals(1, shown.size());

        TextView label = shown.get(0).findViewById(R.id.float_copy_tv);
        label.performClick();
        // The tap stores the whole clip text, not only the link, under the collect key, and the
        // label's text changes to the fixed string checked next.
        assertEquals("watch this " + link, SPUtils.getInstance().getString("klm_key_collect_sites", ""));
        assertEquals("\u6536\u85cf\u6210\u529f", label.getText().toString());
    }
}
