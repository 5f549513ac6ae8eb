/*
 * Checks the task centre: a single-entry activity config makes the Mine page show one coin-mall
 * row, which opens a list of six tasks. Claiming the first task, the daily sign-in, must show a
 * score of 10 on the page, give 10 credits in the server's store and leave the row marked as
 * claimed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Task centre: the Mine activity grid's coin-mall entry lists the server's tasks; the day's
 * sign-in award is claimed, and its credit reaches the user's total on the server and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCentreTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // A config with exactly one enabled activity entry, so the Mine activity list has the
        // single row awaited below.
        server.store.content.getJSONObject("config").put("myActivityConfig",
                JSON.parseArray("[{\"type\":\"jbsc\",\"name\":\"金币商城\",\"turnOn\":1}]"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void coinMallEntryListsTheTasksAndTheSignInAwardIsClaimed() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        RecyclerView activities = main.getCurrentFragment().getView().findViewById(R.id.recycle_mine_activity_list);
        // The test waits for the row, since the list is filled only after the config arrives.
        await(() -> activities.getChildCount() == 1);
        tap(activities.getChildAt(0).findViewById(R.id.rl_mine_activity));
        await(() -> top() instanceof TaskListFragment && top().getView() != null);
        RecyclerView tasks = top().getView().findViewById(R.id.recycle_task_list);
        // Waits for all six tasks from the server and for at least one bound row, so the first row
        // can be read.
        await(() -> tasks.getAdapter().getItemCount() == 6 && tasks.getChildCount() > 0);
        assertEquals("每日签到", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_list_title)).getText().toString());
        TextView signIn = tasks.getChildAt(0).findViewById(R.id.tv_task_list_state);
        assertEquals("签到", signIn.getText().toString());

        tap(signIn);
        TextView score = top().getView().findViewById(R.id.tv_task_score);
        // The page's score shows the 10 credits of the sign-in.
        await(() -> "10".equals(score.getText().toString()));
        synchronized (server.store) {
            // Sums the credits over every user in the store, so the total is 10 only if this claim
            // is the only credit in the store.
            assertEquals(10, server.store.users.values().stream().mapToInt(u -> u.getIntValue("credits")).sum());
        }
        await(() -> "已领取".equals(((TextView) tasks.getChildAt(0).findViewById(R.id.tv_task_list_state)).getText().toString()));
        // A claimed row stops taking taps.
        assertFalse(tasks.getChildAt(0).findViewById(R.id.tv_task_list_state).isClickable());
    }
}
