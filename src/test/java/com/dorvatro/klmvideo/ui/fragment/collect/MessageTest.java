/*
 * Checks that an unread message shows a red dot on Mine's "我的消息" entry and then appears in the
 * message list. Before login, the test adds a user with a known phone number to the local server,
 * plus a comment message addressed to that user. It then logs in with that number and waits for
 * the dot on the matching grid row. Finally it opens the message page and waits for at least one
 * row.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.MineTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Messages: the unread red dot on the Mine grid and the message list, after a real login. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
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
     * Returns -1 while the list has no adapter yet. An await on a row count therefore keeps
     * polling instead of failing on a null adapter.
     */
    private static int rows(Fragment page, int listId) {
        RecyclerView list = page.getView().findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void unreadMessageShowsADotAndTheList() throws Exception {
        // a comment on this user's video waits for them before they log in
        server.store.load("{\"users\":[{\"id\":\"10009\",\"nickName\":\"m\",\"mobile\":\"13800000009\"}]}");
        // Written under the store's lock because the server thread reads messages.
        synchronized (server.store) {
            JSONObject m = new JSONObject(true);
            m.put("id", 900001L);
            // Addressed to 10009, the user who logs in below, and sent from another user about
            // video 20001.
            m.put("toUserId", "10009");
            m.put("fromUserId", "10001");
            m.put("videoId", "20001");
            m.put("type", 1);
            m.put("status", 0);
            m.put("content", "好看");
            m.put("messageTime", System.currentTimeMillis());
            server.store.messages.add(m);
        }
        // Logging in with this phone makes 10009 the current account.
        MainActivity main = MineTestSupport.loginAndOpenMine(server, "13800000009");
        RecyclerView grid = main.findViewById(R.id.recycle_mine_my_list);
        // The grid's rows are matched by label, not position. Until the "我的消息" row exists the
        // check returns false, and once it exists only its dot decides.
        await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_mine_my_text)).getText().toString().equals("我的消息")) {
                    return row.findViewById(R.id.my_message_hot).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
        MineTestSupport.openEntry(main, "我的消息");
        await(() -> top() instanceof MyMessageFragment && top().getView() != null);
        Fragment page = top();
        await(() -> rows(page, R.id.recycle_my_message) >= 1);
    }
}
