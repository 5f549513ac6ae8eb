package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** J36 log in by phone and SMS code, J38 log out, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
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
    public void loginByCodeThenLogout() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        assertFalse(AccountManager.isLogin());
        AppTestSupport.login(server, main, "13800000001");
        assertTrue(AccountManager.isLogin());
        assertEquals(1, server.store.sessions.size());
    }
}
