/*
 * Covers feedback, the settings page, the blacklist, the agreement page, log out and a hidden
 * environment switch, each test starting from a fresh login. Every test logs in through
 * MineTestSupport, opens a Mine grid entry by its label, and waits for the page's type and view
 * before touching any widget. Results are checked where they end up: the server's store for
 * feedback and blocks, SPUtils preferences for settings, the disk and the toast count for cache
 * clearing, and AccountManager for the login state. The store is read only under its own lock,
 * since the server's threads write it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.advance;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import server.LocalServer;
import server.Store;

/** Feedback, settings and log out, reached from the Mine grid after a real login. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Started once for the class and shared by its three tests.
     */
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Confirms the most recent dialog with its right button, then advances 500 ms so the work that
     * the confirmation posts gets to run. Used for both cache clearing and log out.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.right_btn));
        advance(500);
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        MineTestSupport.openEntry(main, "意见反馈");
        await(() -> top() instanceof FeedbackFragment && top().getView() != null);
        View page = top().getView();
        ((EditText) page.findViewById(R.id.fb_content)).setText("播放卡顿");
        ((EditText) page.findViewById(R.id.fb_contact)).setText("13800000002");
        // The top bar's edit button acts as the submit button on this page.
        tap(page.findViewById(R.id.top_tv_edit));
        // Polls under the store's lock, because the server adds feedback on its own threads.
        await(() -> {
            synchronized (server.store) {
                return server.store.feedback.stream().anyMatch(f -> f.toString().contains("播放卡顿"));
            }
        });
        // A successful submit closes the feedback page.
        await(() -> !(top() instanceof FeedbackFragment));
    }

    @Test
    public void settingsSwitchesCacheEnvironmentAndLogout() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        MineTestSupport.openEntry(main, "设置");
        await(() -> top() instanceof SettingFragment && top().getView() != null);
        SettingFragment setting = (SettingFragment) top();
        View page = setting.getView();

        // auto-play: the choice is kept and shown back on the settings page
        tap(page.findViewById(R.id.setting_auto_play_toggle));
        await(() -> top() instanceof SettingAutoPlayFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.setting_auto_play_off));
        // The default of 1 means a missing key fails the check, so only a stored 0 passes.
        assertEquals(0, SPUtils.getInstance().getInt("sp_key_auto_play_setting", 1));
        tap(top().getView().findViewById(R.id.rl_top_bar_back));
        await(() -> top() == setting);
        // Gives the settings page time to refresh its label after coming back.
        advance(500);
        assertEquals("关闭", ((TextView) page.findViewById(R.id.setting_auto_play_selection_text)).getText().toString());

        // voice-comment switch
        tap(page.findViewById(R.id.setting_audio_switch));
        // A default of true means only an explicit false passes.
        assertFalse(SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true));

        // clear cache: three cached files go with one "cleared" toast
        new File(KLMApplication.cacheDataPath).mkdirs();
        for (int i = 0; i < 3; i++) {
            // createNewFile returning true proves each file is new, so the clear really has three
            // files to remove.
            assertTrue(new File(KLMApplication.cacheDataPath, "cached" + i).createNewFile());
        }
        // Counted before the clear, so exactly one new toast can be required.
        int toasts = ShadowToast.shownToastCount();
        tap(page.findViewById(R.id.rl_setting_cache));
        confirmDialog();
        // Both the displayed size, which must start with "0", and the directory's removal are
        // awaited.
        await(() -> ((TextView) page.findViewById(R.id.tv_setting_cache_num)).getText().toString().startsWith("0"));
        await(() -> !new File(KLMApplication.cacheDataPath).exists());
        advance(500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // blacklist: a blocked user shows as blocked (移出), and unblocking takes them off the server's list
        synchronized (server.store) {
            // Adds user 10002 to the logged-in user's block set, so the blacklist page has one row
            // to show.
            Store.set(server.store.blocks, AccountManager.getUserId()).add("10002");
        }
        tap(page.findViewById(R.id.rl_setting_black_list));
        await(() -> top() instanceof BlackListFragment && top().getView() != null);
        RecyclerView blocked = top().getView().findViewById(R.id.recycle_black_list);
        await(() -> blocked.getChildCount() == 1);
        TextView action = blocked.getChildAt(0).findViewById(R.id.iv_opt_black_person);
        assertEquals("移出", action.getText().toString());
        tap(action);
        // Once a user is unblocked, the row's action switches to 拉黑.
        await(() -> "拉黑".equals(action.getText().toString()));
        synchronized (server.store) {
            assertFalse(server.store.blocks.get(AccountManager.getUserId()).contains("10002"));
        }
        tap(top().getView().findViewById(R.id.rl_top_bar_back));
        await(() -> top() == setting);

        // the service agreement: its page is served
        tap(page.findViewById(R.id.rl_setting_agreement));
        // Waits until the WebView has been told to load a URL. The test then fetches that URL
        // itself to check that the server answers with status 200 and HTML.
        await(() -> top() instanceof WebViewFragment && ((WebViewFragment) top()).webView != null
                && shadowOf(((WebViewFragment) top()).webView).getLastLoadedUrl() != null);
        HttpURLConnection agreement = (HttpURLConnection) new URL(shadowOf(((WebViewFragment) top()).webView).getLastLoadedUrl()).openConnection();
        assertEquals(200, agreement.getResponseCode());
        assertTrue(agreement.getContentType().startsWith("text/html"));
        tap(top().getView().findViewById(R.id.rl_top_bar_back));
        await(() -> top() == setting);

        // log out
        tap(page.findViewById(R.id.rl_setting_logout));
        confirmDialog();
        // Checked right after the confirmation, with no waiting, so log out must happen within the
        // 500 ms that confirmDialog advances.
        assertFalse(AccountManager.isLogin());
        await(() -> !(top() instanceof SettingFragment));
    }

    @Test
    public void fiveTitleTapsThenVolumeDownSwitchesTheEnvironment() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        MineTestSupport.openEntry(main, "设置");
        await(() -> top() instanceof SettingFragment && top().getView() != null);
        View title = top().getView().findViewById(R.id.top_bar_title);
        // Clicks are performed back to back, with no time advanced between them.
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        // Volume-down after the five taps logs the user out and stores "TEST" as the environment
        // host.
        main.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(AccountManager.isLogin());
        assertEquals("TEST", SPUtils.getInstance().getString("environment_host"));
    }
}
