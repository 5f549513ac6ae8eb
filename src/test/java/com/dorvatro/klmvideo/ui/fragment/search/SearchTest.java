/*
 * Checks search from the home page. A user and a topic containing "雪" are loaded into the local
 * server once per class. The test opens SearchAllFragment and waits for hot words and for all four
 * result tabs to exist. It then types words and taps search, checks the saved history and that
 * paging comes back after an empty search, and that a stale answer for an old word is dropped.
 * Last, it stops the server during a short-video refresh to check the spinner stops. Tabs are
 * found through the parent's child fragment manager by class.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Search from the home page: hot words, results in the four tabs (videos, short videos, users, topics), history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // Loaded so the user and topic tabs also have a match for "雪".
        server.store.load("{\"users\":[{\"id\":\"10009\",\"nickName\":\"雪山行者\"}],"
                + "\"topics\":[{\"topicId\":\"30009\",\"title\":\"初雪\",\"userId\":\"10009\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Returns the first child fragment of the given type, or null if none exists yet. Callers
     * dereference the result, so the tabs must already exist, which the await on
     * TopicSearchFragment makes sure of.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Searches the word and waits until all four result tabs have results, or all have none. */
    private static void searchFor(SearchAllFragment search, String word, boolean found) throws Exception {
        ((EditText) search.getView().findViewById(R.id.search_fragment_edit_text)).setText(word);
        AppTestSupport.tap(search.getView().findViewById(R.id.search_fragment_search_btn));
        // With found true, every tab must have data; with found false, every tab must be empty.
        // Waiting on all four keeps one slow tab from passing unnoticed.
        await(() -> child(search, SearchVideoFragment.class).mData.isEmpty() != found
                && child(search, VideoSearchFragment.class).mData.isEmpty() != found
                && child(search, SearchUserFragment.class).mData.isEmpty() != found
                && child(search, TopicSearchFragment.class).mData.isEmpty() != found);
    }

    @Test
    public void searchShowsHotWordsFindsEveryKindAndKeepsHistory() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.tap(main.findViewById(R.id.home_fragment_search_layout));
        await(() -> top() instanceof SearchAllFragment && top().getView() != null);
        SearchAllFragment search = (SearchAllFragment) top();
        ViewGroup hot = search.getView().findViewById(R.id.search_fragment_hot_container);
        await(() -> hot.getChildCount() > 0);
        await(() -> child(search, TopicSearchFragment.class) != null);

        searchFor(search, "雪", true);
        // History is stored as words each followed by a comma. After one search for "雪" the stored
        // value is "雪,".
        assertEquals("雪,", SPUtils.getInstance().getString("search_fragment_history"));

        // A search with no results ends paging; the next search with results pages again.
        searchFor(search, "无此结果", false);
        searchFor(search, "雪", true);
        // After the empty search stopped paging, the search with results must turn load-more back
        // on in each of the four tabs.
        assertTrue(((EndlessRecyclerView) child(search, SearchVideoFragment.class).getView().findViewById(R.id.recycle_search_video)).getLoadMoreEnable());
        assertTrue(((EndlessRecyclerView) child(search, VideoSearchFragment.class).getView().findViewById(R.id.lable_recyle_little)).getLoadMoreEnable());
        assertTrue(((EndlessRecyclerView) child(search, SearchUserFragment.class).getView().findViewById(R.id.recycle_search_user)).getLoadMoreEnable());
        assertTrue(((EndlessRecyclerView) child(search, TopicSearchFragment.class).getView().findViewById(R.id.recycle_search_topic)).getLoadMoreEnable());

        // A new word searched while the last search is in flight: the late answer for the old word stays out.
        for (String word : new String[]{"雪", "无此结果"}) {
            child(search, SearchVideoFragment.class).search(word);
            child(search, VideoSearchFragment.class).search(word);
            child(search, SearchUserFragment.class).search(word);
            child(search, TopicSearchFragment.class).search(word);
        }
        // Gives both answers time to come back before the final state is checked.
        Thread.sleep(500);
        await(() -> child(search, SearchVideoFragment.class).mData.isEmpty() && child(search, VideoSearchFragment.class).mData.isEmpty()
                && child(search, SearchUserFragment.class).mData.isEmpty() && child(search, TopicSearchFragment.class).mData.isEmpty());

        // A refresh that fails (the server is gone) stops the short-video tab's refresh spinner.
        VideoSearchFragment little = child(search, VideoSearchFragment.class);
        // With the server gone, the refresh that follows must fail.
        server.stop();
        little.setOnRefreshCompleteListener(null);
        // The spinner must be showing after this call; otherwise the check below that it stops
        // would pass trivially.
        assertTrue(little.refreshLayout.isRefreshing());
        await(() -> !little.refreshLayout.isRefreshing());
    }
}
