package com.dorvatro.klmvideo.ui.fragment.search;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** J35: search from the home page: hot words, results in the four tabs (videos, short videos, users, topics), history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        server.store.load("{\"users\":[{\"id\":\"10009\",\"nickName\":\"雪山行者\"}],"
                + "\"topics\":[{\"topicId\":\"30009\",\"title\":\"初雪\",\"userId\":\"10009\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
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

        ((EditText) search.getView().findViewById(R.id.search_fragment_edit_text)).setText("雪");
        AppTestSupport.tap(search.getView().findViewById(R.id.search_fragment_search_btn));
        await(() -> !child(search, SearchVideoFragment.class).mData.isEmpty()
                && !child(search, VideoSearchFragment.class).mData.isEmpty()
                && !child(search, SearchUserFragment.class).mData.isEmpty()
                && !child(search, TopicSearchFragment.class).mData.isEmpty());
        assertEquals("雪,", SPUtils.getInstance().getString("search_fragment_history"));
    }
}
