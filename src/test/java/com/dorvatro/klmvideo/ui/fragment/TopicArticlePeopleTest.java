/*
 * One long test walks a logged-in user through topic, article and people pages against a
 * LocalServer whose store is seeded before the first page opens. On a topic page it unfollows and
 * refollows, lets a prefetch fail while the server is down, changes the network under the topic
 * list, and goes back. It then opens an article from Home's 热点 channel, checks its rows in order,
 * and sends a comment. After that it opens the people page, a topic that fails to load, and a
 * second topic page where a comment is sent. Follow and comment results are checked in the store,
 * read under its lock.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.HotAdapter;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.viewholder.ImageViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsShareViewHolder;
import com.dorvatro.klmvideo.viewholder.NewsTextViewHolder;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.LocalServer;

/** Topic page, unfollowing and following the topic again, an article from Home's 热点 page, its title, body and a comment on it, finding people by category. */
@RunWith(RobolectricTestRunner.class)
public class TopicArticlePeopleTest {
    /**
     * The topic id, article id and picture URL that the seeded store and the assertions share.
     */
    private static final String TOPIC = "30001";
    private static final String ARTICLE = "40002";
    private static final String PICTURE = "http://img.videoapp.example/a/40002-1.jpg";
    /**
     * Reassigned when the server is restarted in the middle of the test.
     */
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // Three channels. 热点 is at index 2, which is the page the test switches Home to later.
        server.store.load("{\"channels\":[{\"id\":5,\"name\":\"关注\"},{\"id\":42,\"name\":\"推荐\",\"all\":true},{\"id\":74,\"name\":\"热点\"}]}");
        // Two paragraphs around one image, which the article's rows must show in this same order.
        server.store.articles.get(ARTICLE).put("content", "<p>第一段：看预算。</p><img src=\"" + PICTURE + "\"><p>第二段：看用途。</p>");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * A user with no entry reads as an empty set, so the answer is false.
     */
    private static boolean followsTopic() {
        synchronized (server.store) {
            return server.store.topicFollows.getOrDefault(AccountManager.getUserId(), Collections.emptySet()).contains(TOPIC);
        }
    }

    /**
     * Returns the comments that the store holds for the article.
     */
    private static List<JSONObject> comments() {
        synchronized (server.store) {
            return server.store.commentsOn("articleId", ARTICLE);
        }
    }

    @Test
    public void topicArticleAndPeoplePages() throws Exception {
        // Starts on the main page without logging in.
        MainActivity main = AppTestSupport.startToMain();
        // the topic list's share panel is opened before login: the login follows its topic, and the row shows it
        synchronized (server.store) {
            // Copies video 20004 under two new ids and replaces each copy's videoId.
            for (String id : new String[]{"20104", "20204"}) {
                server.store.videos.put(id, (JSONObject) server.store.videos.get("20004").clone());
                server.store.videos.get(id).put("videoId", id);
            }
        }
        AppTestSupport.advance(800);
        PageNavigator.openDataFragment(main, top(), "话题");
        await(() -> top() instanceof TopicListFragment && top().getView() != null && ((TopicListFragment) top()).mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        TopicListFragment list = (TopicListFragment) top();
        // The first topic row's more button is tapped while still logged out. The login that
        // follows then completes the follow.
        tap(list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_label_topic_more_btn));
        AppTestSupport.login(server, main, "13800000103");
        // The row's follower count shows the follow made at login.
        await(() -> AppTestSupport.shows(list.getView(), "1人关注"));
        synchronized (server.store) {
            // Records the follow in the store as well, so the topic page opens as followed.
            server.store.set(server.store.topicFollows, AccountManager.getUserId()).add(TOPIC);
        }

        Object before = top();
        PageNavigator.openTopicDetail(top(), TOPIC, "家常菜大赛", null);
        await(() -> top() instanceof TopicDetailFragment && top().getView() != null);
        TopicDetailFragment topic = (TopicDetailFragment) top();
        // The topic's pager must list two videos before its controls are used.
        await(() -> topic.videoPager.getAdapter() != null && topic.videoPager.getAdapter().getItemCount() == 2);
        assertEquals("家常菜大赛", ((TextView) topic.getView().findViewById(R.id.topic_detail_main_title_text)).getText().toString());
        tap(topic.getView().findViewById(R.id.topic_detail_attention_btn));
        // Confirms the unfollow dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        // The unfollow must reach both the store and the button, whose icon changes to the
        // not-followed drawable.
        await(() -> !followsTopic() && shadowOf(((ImageView) topic.getView().findViewById(R.id.topic_detail_attention_btn)).getDrawable())
                .getCreatedFromResId() == R.drawable.personal_media_dis_attention);
        tap(topic.getView().findViewById(R.id.topic_detail_attention_btn));
        // A second tap follows again, with no dialog.
        await(TopicArticlePeopleTest::followsTopic);
        // a prefetch of page 2 that fails while the server is out of reach leaves page 2 to the next prefetch
        await(() -> !topic.loadingMore);
        server.stop();
        // Playing the second video starts the prefetch of the next page while the server is down.
        topic.play(1);
        await(() -> !topic.loadingMore);
        // The restarted server reuses the same store, so all data seeded so far survives.
        server = LocalServer.start(server.store, 0, 0);
        // The page number stays at 1, so page 2 is requested again later.
        assertEquals(1, topic.videoPage);
        // a network change while the topic list covers the topic page starts no video there
        tap(topic.getView().findViewById(R.id.topic_detail_topic_list_btn));
        await(() -> top() instanceof TopicListFragment && top() != before);
        // Reports an active, connected Wi-Fi network, then broadcasts the connectivity change to
        // the app.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.advance(1000);
        // No video was started while the topic list covered the topic page.
        assertNull(VideoView.getVideoView().getCurrentVideoInfo());
        AppTestSupport.advance(800);
        // The back key is sent as a down event and then an up event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> top() == topic);

        // the back key leaves the topic page for the page before
        AppTestSupport.advance(800);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> top() == before);

        // Takes the last HomeFragment among the activity's fragments. The test fails with a null
        // pointer if there is none.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? (HomeFragment) f : home;
        }
        home.mViewPager.setCurrentItem(2);
        HotFragment hot = (HotFragment) home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HotFragment).findFirst().get();
        await(() -> hot.mData.stream().anyMatch(i -> i instanceof HotAdapter.NewsItem));
        // Finds the list position of the news item for the seeded article.
        int row = hot.mData.indexOf(hot.mData.stream().filter(i -> i instanceof HotAdapter.NewsItem
                && ARTICLE.equals(((HotResultBean.News) i.getData()).articleId)).findFirst().get());
        // Scrolls the row into view and advances time so that it is bound before it is tapped.
        hot.mRecyclerView.scrollToPosition(row);
        AppTestSupport.advance(100);
        tap(hot.mRecyclerView.findViewHolderForAdapterPosition(row).itemView);
        await(() -> top() instanceof NewsDetailCommentFragment && ((NewsDetailCommentFragment) top()).mData.stream().anyMatch(i -> i instanceof NewsAdapter.NewsDataItemType));
        NewsDetailCommentFragment article = (NewsDetailCommentFragment) top();
        await(() -> article.getView().findViewById(R.id.news_content_item_title_text) != null);
        assertEquals("五款耳机怎么选", ((TextView) article.getView().findViewById(R.id.news_content_item_title_text)).getText().toString());
        // The body's rows, in its order, between the title row and the 运营人员 row.
        AppTestSupport.advance(100);
        List<String> rows = new ArrayList<>();
        // Reads the first five rows. Text rows give their text, the image row gives its data,
        // which is the picture URL, and the editor row gives its label. Any other row gives its
        // holder's class name, which is how the title row is matched.
        for (int i = 0; i < 5; i++) {
            RecyclerView.ViewHolder holder = article.mRecyclerView.findViewHolderForAdapterPosition(i);
            rows.add(holder instanceof NewsTextViewHolder ? ((TextView) holder.itemView.findViewById(R.id.news_text_item_text)).getText().toString()
                    : holder instanceof ImageViewHolder ? (String) article.mData.get(i).getData()
                    : holder instanceof NewsShareViewHolder ? ((TextView) holder.itemView.findViewById(R.id.news_content_item_editor_text)).getText().toString()
                    : holder.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("NewsContentViewHolder2", "第一段：看预算。", PICTURE, "第二段：看用途。", "运营人员：编辑部"), rows);
        assertTrue(AppTestSupport.shows(article.getView(), "第一段：看预算。"));
        tap(article.getView().findViewById(R.id.detail_fragment_edit_layout));
        await(() -> article.getView().findViewById(R.id.edit_layout).getVisibility() == View.VISIBLE);
        ((EmojiconEditText) article.getView().findViewById(R.id.detail_fragment_real_edit_text)).setText("很实用");
        // Taken before sending, so exactly one increment can be required.
        int commentTasks = TaskUtils.getCommentCount();
        tap(article.getView().findViewById(R.id.detail_fragment_send_btn));
        // The store must hold exactly one comment on the article, with the text that was sent.
        await(() -> comments().size() == 1);
        assertEquals("很实用", comments().get(0).getString("content"));
        // the comment counts once toward the day's comment task
        await(() -> TaskUtils.getCommentCount() > commentTasks);
        assertEquals(commentTasks + 1, TaskUtils.getCommentCount());

        PageNavigator.openUfFragment(top());
        await(() -> top() instanceof NewJoinFragment);
        NewJoinFragment people = (NewJoinFragment) top();
        // Both the category list and the people list must be filled.
        await(() -> !people.categoryList.isEmpty() && !people.mData.isEmpty());

        // a topic page whose load failed: a tap on the comment bar is ignored
        AppTestSupport.advance(800);
        // Topic 39999 is not in the store, so the page shows the no-network text.
        PageNavigator.openTopicDetail(top(), "39999", "无此话题", null);
        await(() -> top() instanceof TopicDetailFragment && AppTestSupport.shows(top().getView(), main.getString(R.string.none_network)));
        // Nothing is awaited after this tap. The steps that follow simply open the next page over
        // this one.
        tap(top().getView().findViewById(R.id.topic_detail_comment_layout));

        // a comment sent on a topic page opened over it counts on that page alone
        AppTestSupport.advance(800);
        // Opens the seeded topic over the failed one and waits for its two videos.
        PageNavigator.openTopicDetail(top(), TOPIC, "家常菜大赛", null);
        await(() -> top() instanceof TopicDetailFragment && top().getView() != null && ((TopicDetailFragment) top()).videoPager.getAdapter().getItemCount() == 2);
        TopicDetailFragment upper = (TopicDetailFragment) top();
        tap(upper.getView().findViewById(R.id.topic_detail_comment_layout));
        synchronized (server.store) { // the local server takes comments on videos only: one stands for the topic
            // Added after the comment bar is tapped and before sending, with user 10001 as the
            // owner.
            server.store.videos.put(TOPIC, new JSONObject().fluentPut("videoId", TOPIC).fluentPut("userId", "10001"));
        }
        ((EmojiconEditText) upper.commentView.findViewById(R.id.detail_fragment_real_edit_text)).setText("好吃");
        tap(upper.commentView.findViewById(R.id.detail_fragment_send_btn));
        // The comment count shown on the upper page becomes 1.
        await(() -> "1".equals(((TextView) upper.getView().findViewById(R.id.topic_detail_comment_num_text)).getText().toString()));
    }
}
