package com.dorvatro.klmvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.tencent.qcloud.uikit.TUIKit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/** When the IM service says the account signed in on another device, the app says so and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ForceOfflineTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void loggedInElsewhereLogsOut() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000105");
        assertTrue(AccountManager.isLogin());
        // What the IM service does when the same account signs in on another device.
        TUIKit.getBaseConfigs().getIMEventListener().onForceOffline();
        AppTestSupport.advance(100);
        assertFalse(AccountManager.isLogin());
        assertEquals("您的账号已在其它终端登录", ShadowToast.getTextOfLatestToast());
    }
}
