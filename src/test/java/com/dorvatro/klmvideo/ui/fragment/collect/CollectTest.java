/*
 * Opens "My collections" from Mine after a real login against a local server, which starts once
 * per class. The first test adds one video id to the server's collection list for the logged-in
 * user. It then opens the page and waits until the MyCollectFragment among CollectMainFragment's
 * child fragments holds one item and its first row is laid out. The second test closes the page
 * with the back button and checks that no MyCollectFragment is left in the activity's own fragment
 * manager.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.MineTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import server.Store;

/** My collections: the server's collection list in the first tab, its rows on screen, from the Mine grid after a real login. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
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
    public void collectionsShowTheServersList() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        // The server thread reads the same store, so it is changed under its lock.
        synchronized (server.store) {
            // The id is added after login but before the page opens, so the page's first request
            // already sees it.
            Store.set(server.store.collections, AccountManager.getUserId()).add("20001");
        }
        MineTestSupport.openEntry(main, "我的收藏");
        await(() -> top() instanceof CollectMainFragment && top().getView() != null);
        Fragment collect = top();
        // The tab fragments are created after the parent's view, so the child fragments are
        // searched again on each poll until the collection tab reports one item.
        await(() -> {
            for (Fragment f : collect.getChildFragmentManager().getFragments()) {
                if (f instanceof MyCollectFragment && ((MyCollectFragment) f).getDataSize() == 1) {
                    return true;
                }
            }
            return false;
        });
        Fragment page = collect.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCollectFragment).findFirst().get();
        RecyclerView rows = page.getView().findViewById(R.id.recycle_my_collect);
        // A row with non-zero height shows the item was laid out on screen, not only counted by
        // the adapter.
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
    }

    /** Closing the collections page takes its tabs with it. */
    @Test
    public void closingCollectionsLeavesNoTabBehind() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        MineTestSupport.openEntry(main, "我的收藏");
        await(() -> top() instanceof CollectMainFragment && top().getView() != null);
        // The parent's view search also finds the first tab's list. Waiting for it means the tabs
        // were added before the page is closed.
        await(() -> top().getView().findViewById(R.id.recycle_my_collect) != null);
        tap(top().getView().findViewById(R.id.rl_top_bar_back));
        await(() -> !(top() instanceof CollectMainFragment));
        // Checks the activity-level fragment manager: a tab left there after the parent closed
        // would fail this.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyCollectFragment));
    }
}
