package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import server.LocalServer;

/** J27 topic page, unfollowing and following the topic again, J28 an article, its title and a comment on it, J26 finding people by category. */
@RunWith(RobolectricTestRunner.class)
public class TopicArticlePeopleTest {
    private static final String TOPIC = "30001";
    private static final String ARTICLE = "40001";
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static boolean followsTopic() {
        synchronized (server.store) {
            return server.store.topicFollows.getOrDefault(AccountManager.getUserId(), Collections.emptySet()).contains(TOPIC);
        }
    }

    private static List<JSONObject> comments() {
        synchronized (server.store) {
            return server.store.commentsOn("articleId", ARTICLE);
        }
    }

    @Test
    public void topicArticleAndPeoplePages() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000103");
        synchronized (server.store) {
            server.store.set(server.store.topicFollows, AccountManager.getUserId()).add(TOPIC);
        }

        Object before = top();
        PageNavigator.openTopicDetail(top(), TOPIC, "家常菜大赛", null);
        await(() -> top() instanceof TopicDetailFragment && top().getView() != null);
        TopicDetailFragment topic = (TopicDetailFragment) top();
        await(() -> topic.videoPager.getAdapter() != null && topic.videoPager.getAdapter().getItemCount() == 2);
        assertEquals("家常菜大赛", ((TextView) topic.getView().findViewById(R.id.topic_detail_main_title_text)).getText().toString());
        tap(topic.getView().findViewById(R.id.topic_detail_attention_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> !followsTopic());
        tap(topic.getView().findViewById(R.id.topic_detail_attention_btn));
        await(TopicArticlePeopleTest::followsTopic);

        // the back key leaves the topic page for the page before
        AppTestSupport.advance(800);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> top() == before);

        PageNavigator.openArticlePage(main, top(), ARTICLE);
        await(() -> top() instanceof NewsDetailCommentFragment && !((NewsDetailCommentFragment) top()).mData.isEmpty());
        NewsDetailCommentFragment article = (NewsDetailCommentFragment) top();
        await(() -> article.getView().findViewById(R.id.news_content_item_title_text) != null);
        assertEquals("冬季养猫注意事项", ((TextView) article.getView().findViewById(R.id.news_content_item_title_text)).getText().toString());
        tap(article.getView().findViewById(R.id.detail_fragment_edit_layout));
        await(() -> article.getView().findViewById(R.id.edit_layout).getVisibility() == View.VISIBLE);
        ((EmojiconEditText) article.getView().findViewById(R.id.detail_fragment_real_edit_text)).setText("很实用");
        tap(article.getView().findViewById(R.id.detail_fragment_send_btn));
        await(() -> comments().size() == 1);
        assertEquals("很实用", comments().get(0).getString("content"));

        PageNavigator.openUfFragment(top());
        await(() -> top() instanceof NewJoinFragment);
        NewJoinFragment people = (NewJoinFragment) top();
        await(() -> !people.categoryList.isEmpty() && !people.mData.isEmpty());
    }
}
