/*
 * Logs in through MineTestSupport against a local server whose config gains two activity entries,
 * one with turnOn 1 and one with turnOn 0. It then checks the Mine page: the info block is
 * visible, the nickname matches the account, and the fans count reads 0. The grid must have six
 * entries, and only one activity may be listed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** The Mine overview and its grid, from the program's start with a real login. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // This is set before any test starts the app, so the config the app fetches already holds
        // myActivityConfig. The two entries differ in turnOn (1 and 0), and the second has no
        // h5Url.
        server.store.content.getJSONObject("config").put("myActivityConfig", com.alibaba.fastjson.JSON.parseArray(
                "[{\"type\":\"h5\",\"name\":\"活动\",\"h5Url\":\"http://h5.videoapp.example/a\",\"turnOn\":1},{\"type\":\"h5\",\"name\":\"关闭\",\"turnOn\":0}]"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void showsAccountStatsAndConfiguredActivities() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        View mine = main.getCurrentFragment().getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine_info).getVisibility());
        // Waits instead of asserting because the nickname and the counts are filled in after the
        // account data arrives.
        await(() -> AccountManager.getUserNickName().equals(((TextView) mine.findViewById(R.id.tv_mine_nickname)).getText().toString()));
        await(() -> "0".equals(((TextView) mine.findViewById(R.id.tv_mine_detail_fans)).getText().toString()));
        RecyclerView grid = mine.findViewById(R.id.recycle_mine_my_list);
        assertEquals(6, grid.getAdapter().getItemCount());
        RecyclerView activities = mine.findViewById(R.id.recycle_mine_activity_list);
        // Two entries are configured, so a count of 1 means the entry with turnOn 0 was left out.
        await(() -> activities.getAdapter().getItemCount() == 1);
    }
}
