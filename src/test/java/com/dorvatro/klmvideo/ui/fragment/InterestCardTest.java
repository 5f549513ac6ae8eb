/*
 * Drives the running app against a local server to check the home page's interest card. It waits
 * for the recommended tab (推荐), selects it, and lets the first feed load. It then taps the same
 * tab again so the feed reloads with the interest card, scrolls to that card, picks 旅行 and
 * confirms. It finally polls the server's recorded posts until one sent to the interest path
 * carries that choice. The server is started once per class, and find searches the window's views
 * for a shown label.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.HomeLabelAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Tapping the shown home tab again reloads the recommended feed with the server's interest
 * card, and a chosen interest is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestCardTest {
    /**
     * Shared by the hooks and the test; its store is read under the store's own lock because the
     * app's requests update it while the test polls.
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

    @Test
    public void interestCardSendsTheChosenInterest() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        // Both conditions are needed, because the tab text can be found before the top fragment is
        // a HomeLabelFragment, and a tap made then would go elsewhere.
        await(() -> top() instanceof HomeLabelFragment && find(main.getWindow().getDecorView(), "推荐") != null);
        tap(find(main.getWindow().getDecorView(), "推荐")); // the recommended channel's tab selects its page
        HomeLabelFragment feed = (HomeLabelFragment) top();
        // The first load must land and the clock must move 2000 ms before the second tap; the wait
        // that follows that tap is what shows the interest card came from the reload.
        await(() -> !feed.mData.isEmpty());
        AppTestSupport.advance(2000);
        tap(find(main.getWindow().getDecorView(), "推荐")); // tapped again: its feed reloads with the interest card
        await(() -> feed.mData.stream().anyMatch(item -> item instanceof HomeLabelAdapter.HomeHobbyItemType));
        // The card's index is taken from mData by indexOf on the first matching item, and
        // scrolling there makes the recycler bind the card so its tag list exists.
        feed.mRecyclerView.scrollToPosition(feed.mData.indexOf(feed.mData.stream()
                .filter(item -> item instanceof HomeLabelAdapter.HomeHobbyItemType).findFirst().get()));
        // findViewById gives null until the card is bound, and the tag list needs at least one
        // child before find can reach the 旅行 option.
        await(() -> main.findViewById(R.id.hobby_auto_wrap_tab_view) != null
                && ((RecyclerView) main.findViewById(R.id.hobby_auto_wrap_tab_view)).getChildCount() > 0);
        tap(find(main.findViewById(R.id.hobby_auto_wrap_tab_view), "旅行"));
        tap(main.findViewById(R.id.hobby_confirm_btn));
        // Each recorded post is a JSON object, and both its path and params.interests must match,
        // so a post with another interest does not end the wait.
        await(() -> {
            synchronized (server.store) {
                return server.store.posts.stream().anyMatch(p -> "/interest/addPushInterest".equals(p.getString("path"))
                        && "旅行".equals(p.getJSONObject("params").getString("interests")));
            }
        });
    }

    /** The shown view with this text, or null. */
    private static View find(View view, String text) {
        // A match needs the exact text and isShown, so hidden views with the same label, such as
        // another page's tab, are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        // The loop condition also acts as the type check, so a plain View returns null. Children
        // are searched depth-first in order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
