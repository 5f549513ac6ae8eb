package com.dorvatro.klmvideo.ui.activity;

import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.advance;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.startToMain;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.constant.LabelCache;
import com.dorvatro.klmvideo.base.utils.ApkDownloader;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.UpdateChecker;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.permission.PermissionsActivity;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.ui.fragment.DiscoveryFragment;
import com.dorvatro.klmvideo.ui.fragment.LoginWithWechatFragment;
import com.dorvatro.klmvideo.ui.fragment.MineFragment;
import com.dorvatro.klmvideo.ui.fragment.TribeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import server.LocalServer;

/**
 * The main screen reached through the program's start: the first-run login guide and the
 * permission request, the four tabs and leaving with two back presses, the update
 * offer and its download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // A fresh install: SPUtils keeps its preferences for the whole JVM, across tests.
        SPUtils.getInstance().clear(true);
        // The app's click throttles keep their last times in a static map against the looper
        // clock, which starts again in each test: a fresh process starts with none.
        StartTestSupport.forgetThrottles();
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
        StartTestSupport.forgetThrottles();
        SPUtils.getInstance().clear(true);
    }

    private static MainActivity launch() throws Exception {
        return startToMain(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Runs the clock on until the main screen's pages show what they asked the server for, as a
     * user finds them: the home tab's channel lists (the pages beside the shown one ask 0.3-1 s
     * after they are made), the discovery tab's tabs (asked 1 s in) and the lists of the tabs'
     * pages (1 s after those are made), and the attention tab's clan types (1.5 s in). A test that
     * ends before leaves answers in flight, which DefaultBeanLoader's Handler on the main looper
     * (kept across tests) delivers into the next test.
     */
    private static void awaitPages(MainActivity main) throws InterruptedException {
        assertTrue("the main screen's pages did not load", waitFor(() -> {
            advance(200);
            ViewPager tabs = main.findViewById(R.id.discovery_viewpager);
            ViewGroup types = main.findViewById(R.id.tribe_types);
            return filled(main, R.id.lable_recyle) && tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0
                    && filled(main, R.id.discovery_sub_recylerview) && types.getChildCount() > 0;
        }));
    }

    /** True when the screen holds lists with this id and each of them shows rows. */
    private static boolean filled(MainActivity main, int id) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(main.getWindow().getDecorView(), id, lists);
        return !lists.isEmpty() && lists.stream().allMatch(list -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    private static void lists(View root, int id, List<RecyclerView> lists) {
        if (root.getId() == id) {
            lists.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), id, lists);
            }
        }
    }

    /** The first start shows the login guide; leaving it asks for the permissions, once. */
    @Test
    public void firstRunGuideThenPermissions() throws Exception {
        MainActivity main = launch();
        assertTrue(FragmentStackManager.getInstance().findFragmentByClass(LoginWithWechatFragment.class) != null);
        assertEquals("login_367", SPUtils.getInstance().getString("first_go_login", ""));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        main.findViewById(R.id.tv_login_ignore).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no permission request", next);
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("has_requested_permissions", false));
        awaitPages(main);
    }

    /**
     * The splash asks for the guide topic (a string id); on a start after the login guide was
     * shown, its first video opens the bullet-comment guide.
     */
    @Test
    public void guideTopicVideoOpensTheDanmakuGuide() throws Exception {
        SPUtils.getInstance().put("first_go_login", "login_367");
        server.store.load("{\"topics\":[{\"topicId\":\"t_5aa4871d21e5\",\"title\":\"弹幕引导\"}],\"videos\":[{\"videoId\":\"20009\","
                + "\"title\":\"发一条弹幕\",\"url\":\"http://video.videoapp.example/v/20009.mp4\",\"topicId\":\"t_5aa4871d21e5\",\"userId\":\"10001\"}]}");
        StartTestSupport.launchSplash(new Intent(Intent.ACTION_MAIN));
        // the answer comes while the splash shows (its clock stands still meanwhile)
        assertTrue(waitFor(() -> KLMApplication.getInstance().video != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTestSupport.waitForStart()).setup().get();
        assertNotNull(FragmentStackManager.getInstance().findFragmentByClass(DanmakuGuideFragment.class));
        assertTrue(SPUtils.getInstance().getBoolean("show_danmaku_guide", false));
        awaitPages(main);
    }

    /** A channel list of two, fewer than the three pages the home tab takes, still gives both pages. */
    @Test
    public void twoChannelsBecomeTwoHomePages() throws Exception {
        server.store.load("{\"channels\":[{\"id\":42,\"name\":\"推荐\",\"all\":true},{\"id\":2,\"name\":\"美食\"}]}");
        // A new process holds no channel list yet, so the home tab asks the server for it.
        java.lang.reflect.Field cached = LabelCache.class.getDeclaredField("cachedLabelResult");
        cached.setAccessible(true);
        cached.set(null, null);
        MainActivity main = launch();
        awaitPages(main);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.channel_fragment_view_pager)).getAdapter().getCount());
        // The main screen made anew in the same process takes the list it keeps.
        MainActivity again = launch();
        awaitPages(again);
        assertEquals(2, ((ViewPager) again.findViewById(R.id.channel_fragment_view_pager)).getAdapter().getCount());
    }

    /** Each bottom tab shows its page; back twice from a tab leaves the app. */
    @Test
    public void fourTabsAndBackTwiceToLeave() throws Exception {
        MainActivity main = launch();
        awaitPages(main);
        main.findViewById(R.id.bottom_attention).performClick();
        advance(100);
        assertTrue(main.getCurrentFragment() instanceof TribeFragment);
        main.findViewById(R.id.bottom_discovery).performClick();
        advance(400);
        assertTrue(main.getCurrentFragment() instanceof DiscoveryFragment);
        main.findViewById(R.id.bottom_mine).performClick();
        advance(400);
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        assertTrue(FragmentStackManager.getTopFragment() instanceof MineFragment);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, main.getSelectedTab());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());

        advance(600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * A newer version in the start-up config is offered; "update" downloads the package the
     * server holds for that version and then asks to install it; the package is then known as
     * downloaded, so it is not downloaded again.
     */
    @Test
    public void updateOfferedDownloadedAndInstallAsked() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject update = server.store.content.getJSONObject("config").getJSONObject("updateConfig");
        update.put("hasUpdate", true);
        update.put("newVersionCode", 999);
        update.put("newVersionName", "9.9.9");
        update.put("updateContent", "新功能");
        update.put("downloadUrl", "http://download.videoapp.example/klmvideo-9.9.9.apk");
        // The start-up config asked for when the application was created may have come before
        // this change: it is asked for again as the application does.
        PrestrainManager.loadUpdateInfo(null);
        assertTrue(waitFor(() -> UpdateChecker.updateConfig != null && UpdateChecker.updateConfig.hasUpdate));
        // The offer shows over the main screen, which loads its pages meanwhile.
        MainActivity main = launch();
        awaitPages(main);
        Dialog[] dialog = new Dialog[1];
        assertTrue("no update dialog", waitFor(() -> {
            advance(200);
            dialog[0] = ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing();
        }));
        TextView title = dialog[0].findViewById(R.id.tv_update_dialog_title);
        assertEquals("发现新版本 9.9.9", title.getText().toString());

        dialog[0].findViewById(R.id.bt_update_dialog).performClick();
        assertFalse(dialog[0].isShowing());
        Intent[] install = new Intent[1];
        assertTrue("no install asked", waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                install[0] = next;
            }
            return install[0] != null;
        }));
        File apk = new File(ApkDownloader.getInstance(RuntimeEnvironment.getApplication()).cacheDir, "apkDownload/apkDownload.apk");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("9.9.9 999", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(ApkDownloader.getInstance(RuntimeEnvironment.getApplication()).isDownloaded("999"));

        // A download cancelled while it runs neither completes nor asks to install.
        ApkDownloader.getInstance(main).download("998", update.getString("downloadUrl"), true, main);
        ApkDownloader.getInstance(main).cancelDownload(main);
        assertFalse(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        }));
        assertFalse(ApkDownloader.getInstance(main).isDownloaded("998"));

        // A download asked without the install completes and asks for none.
        ApkDownloader.getInstance(main).download("997", update.getString("downloadUrl"), false, main);
        assertTrue(waitFor(() -> !ApkDownloader.getInstance(main).isDownloading()));
        assertTrue(ApkDownloader.getInstance(main).isDownloaded("997"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
