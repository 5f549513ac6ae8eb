/*
 * Starts at the main screen while logged out, opens the tribe tab, taps its one clan, backs out of
 * the login page that tap leads to, then logs in and expects group g_1 to open without a second
 * tap. Each step waits on the top fragment through AppTestSupport.await, and one local server
 * serves the whole class.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** A clan tapped while logged out is opened once the IM login that follows the app's login is done. */
@RunWith(RobolectricTestRunner.class)
public class TribeLoggedOutJoinTest {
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
    public void clanTappedLoggedOutOpensAfterTheLogin() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        tap(main.findViewById(R.id.bottom_attention));
        await(() -> top() instanceof TribeFragment && ((TribeFragment) top()).mData.size() == 1);
        RecyclerView clans = top().getView().findViewById(R.id.tribe_rec_list);
        // The list is measured and laid out by hand over a 1080 by 1920 area so that getChildAt(0)
        // returns a row view that can be tapped.
        clans.measure(0, 0);
        clans.layout(0, 0, 1080, 1920);
        tap(clans.getChildAt(0));
        await(() -> top() instanceof LoginFragment);
        ((LoginFragment) top()).handleBackPress();
        await(() -> top() instanceof TribeFragment);

        // Only this login stands between the earlier clan tap and the room, so the wait below
        // shows the tap was kept until the IM login finished.
        AppTestSupport.login(server, main, "13800000306");
        await(() -> top() instanceof GroupChatParent && "g_1".equals(((GroupChatParent) top()).groupId));
    }
}
