/*
 * Launches the app from its splash to MainActivity against one local server shared by the class,
 * and logs in with a phone number through the login page. It then checks that the login flag is
 * stored and that the app's user id is the id of the server's user with that mobile.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Log in by phone and SMS code from the program's start: the server's account is kept in klm_account_prefs. */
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
    public void loginByCodeKeepsTheServersAccount() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        assertFalse(AccountManager.isLogin());
        AppTestSupport.login(server, main, "13800000001");
        assertTrue(SPUtils.getInstance("klm_account_prefs").getBoolean("is_login"));
        // The store is read under its lock, because the server's threads write to it while
        // answering.
        synchronized (server.store) {
            assertEquals(server.store.users.values().stream().filter(u -> "13800000001".equals(u.getString("mobile")))
                    .findFirst().get().getString("id"), AccountManager.getUserId());
            // One login leaves a single session in the store.
            assertEquals(1, server.store.sessions.size());
        }
    }
}
