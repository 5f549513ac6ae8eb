package com.dorvatro.klmvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailRecommendVideoItemInfo;
import com.dorvatro.klmvideo.request.LoginByMobileRequest;
import com.dorvatro.klmvideo.request.VideoInfoRequest;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.activity.SplashActivity;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.IMediaController;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.LocalServer;

/** The detail page and its players, with the like and comments they send. */
@RunWith(RobolectricTestRunner.class)
// The JDK's TLS reads the local server's trust store (javax.net.ssl.trustStore, set when the server
// starts); Robolectric's Conscrypt keeps the trust it computed first.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DetailFragmentTest {
    private static final String VIDEO_ID = "20002";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** Started before the application is created, so that the app's first https client trusts it. */
    private static LocalServer server;
    private String userId;
    private MainActivity main;
    private Video video;
    private VideoView player;
    /** The page the detail page was opened from. */
    private Object before;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        synchronized (server.store) {
            // The app's quality codes are 10, 20 and 30 (Video.QUALITY_*); the start-up config
            // names the one to play on wifi.
            server.store.content.getJSONObject("config").put("playConfig", JSON.parseObject("{\"quality\":20,\"moNetQuality\":10}"));
        }
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Runs the main looper, its clock going on with real time, until done holds (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T load(Object request) throws InterruptedException {
        Object[] result = new Object[1];
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback<Object>() {
            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object bean) {
                result[0] = bean;
            }

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object bean) {
            }
        });
        loader.loadHttp((com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean) request);
        await(() -> result[0] != null);
        @SuppressWarnings("unchecked") T bean = (T) result[0];
        return bean;
    }

    private List<JSONObject> commentsOnVideo() {
        synchronized (server.store) {
            return server.store.commentsOn("videoId", VIDEO_ID).stream().filter(c -> userId.equals(c.getString("userId")))
                    .collect(java.util.stream.Collectors.toList());
        }
    }

    /** Logs in as mobile, starts the program and opens the detail page of VIDEO_ID, which plays. */
    private DetailFragment openDetail(String mobile) throws Exception {
        File file = AppTestSupport.mp4(folder.newFile("video.mp4"), 4000, 1280, 720);
        synchronized (server.store) {
            server.store.videos.get(VIDEO_ID).put("streams", JSON.parseArray(
                    "[{\"quality\":20,\"url\":\"" + file.getPath() + "\",\"width\":1280,\"height\":720,\"duration\":4}]"));
            server.store.loginCodes.put(mobile, "246810");
        }
        LoginResultBean login = load(new LoginByMobileRequest(mobile, "246810"));
        AccountManager.saveUser(login.data.user);
        userId = login.data.user.id;

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> KLMApplication.getMainActivity() == main);

        VideoInfoResultBean info = load(new VideoInfoRequest(VIDEO_ID));
        video = info.data;
        View anchor = main.findViewById(android.R.id.content);
        before = FragmentStackManager.getInstance().peekTopFragment();
        PageNavigator.playVideoDetail(main, 0, anchor, video, null, FragmentStackManager.getInstance().peekTopFragment(),
                false, 0, "", "", 0);
        await(() -> FragmentStackManager.getInstance().peekTopFragment() instanceof DetailFragment);
        player = VideoView.getVideoView();
        await(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        return (DetailFragment) FragmentStackManager.getInstance().peekTopFragment();
    }

    private boolean liked() {
        return has(server.store.likes, userId, VIDEO_ID);
    }

    /**
     * In one start of the program: the detail page plays the video;
     * its small player hands it to the full-screen controller, whose like reaches the server, and
     * takes it back; the video plays to its end; a comment is posted and deleted; the video is
     * collected and uncollected and its author followed; a comment is typed from the emoji panel;
     * the page's rows show on screen, "查看全部3条回复" opens that comment's replies, and back closes
     * them, then the page.
     */
    @Test
    public void detailPagePlaysFullScreenAndToTheEndAndLikeAndCommentReachTheServer() throws Exception {
        synchronized (server.store) {
            server.store.comments.add(JSON.parseObject("{\"commentId\":\"96000\",\"videoId\":\"" + VIDEO_ID
                    + "\",\"userId\":\"10001\",\"content\":\"蛋要先炒吗\",\"createTime\":1700000000000,\"videoTime\":0,\"type\":0}"));
            for (int i = 1; i <= 3; i++) {
                server.store.comments.add(JSON.parseObject("{\"commentId\":\"9600" + i + "\",\"videoId\":\"" + VIDEO_ID
                        + "\",\"userId\":\"10003\",\"content\":\"回复" + i + "\",\"createTime\":170000000000" + i
                        + ",\"videoTime\":0,\"type\":0,\"mainCommentId\":\"96000\",\"replayCommentId\":\"96000\"}"));
            }
        }
        DetailFragment detail = openDetail("13800000007");
        assertEquals(4000, player.getDuration());

        // The page reloads its video 800 ms after it opens; that answer rebinds the page and posts a
        // scroll of its list back to the top, which would undo a scroll made before it.
        await(() -> detail.currentVideo != video);

        // The page's own list shows a recommended video and the comment on screen; the comment's
        // "查看全部3条回复" opens its replies in the comment panel's own list.
        assertTrue(row(detail, i -> i instanceof DetailRecommendVideoItemInfo).getHeight() > 0);
        View commented = row(detail, i -> i instanceof DetailCommentItemInfo && "96000".equals(((DetailCommentItemInfo) i).getData().commentId));
        assertTrue(commented.getHeight() > 0);
        ViewGroup replyRows = commented.findViewById(R.id.detail_fragment_comment_reply_container);
        View more = replyRows.getChildAt(replyRows.getChildCount() - 1);
        assertEquals("查看全部3条回复", ((TextView) more.findViewById(R.id.detail_fragment_item_comment_more)).getText().toString());
        more.performClick();
        RecyclerView replies = detail.commentDetailView.findViewById(R.id.detail_fragment_recycler_view);
        await(() -> detail.commentDetailView.isShown() && shows(replies, "回复1"));
        replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
        await(() -> shows(replies, "回复3"));

        // back closes the replies
        back();
        await(() -> !detail.commentDetailView.isShown());
        assertSame(detail, FragmentStackManager.getInstance().peekTopFragment());

        VideoView.getSmalController().findViewById(R.id.full_screen_controller_small_btn).performClick();
        FullScreenControllerView full = VideoPlayerManager.getInstance().getFullScreenController(main);
        assertEquals(IMediaController.FULL, player.getCurrentControllerViewType());
        assertTrue(player.isFullScreen());
        full.findViewById(R.id.full_screen_controller_video_like_layout).performClick();
        await(this::liked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommonUtils.ISGOON_TIME + 1));
        full.findViewById(R.id.full_screen_title_back_img).performClick();
        assertEquals(IMediaController.SMALL, player.getCurrentControllerViewType());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        await(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED);

        ((EditText) detail.getView().findViewById(R.id.detail_fragment_real_edit_text)).setText("火候刚好");
        detail.getView().findViewById(R.id.detail_fragment_send_btn).performClick();
        await(() -> commentsOnVideo().size() == 1);
        JSONObject comment = commentsOnVideo().get(0);
        assertEquals("火候刚好", comment.getString("content"));
        assertEquals(userId, comment.getString("userId"));
        // the page lists the comment with the server's answer, then the comment can be deleted
        await(() -> listed(detail, comment.getString("commentId")));

        detail.loadUserDetailAndRefresh(comment.getString("commentId"), false);
        await(() -> commentsOnVideo().isEmpty());
        await(() -> !listed(detail, comment.getString("commentId")));

        tap(detail, R.id.detail_fragment_collect_btn);
        await(() -> has(server.store.collections, userId, VIDEO_ID));
        await(() -> detail.currentVideo.isCollection);
        tap(detail, R.id.detail_fragment_collect_btn);
        await(() -> !has(server.store.collections, userId, VIDEO_ID));
        await(() -> !detail.currentVideo.isCollection);
        tap(detail, R.id.detail_fragment_user_attention_btn);
        await(() -> has(server.store.follows, userId, video.getUserId()));
        await(() -> detail.currentVideo.getUser().isFollow);

        // The emoji panel: the bottom emoji button opens the input with the panel; its cells
        // type into the comment, the last cell deletes, and the comment reaches the server.
        tap(detail, R.id.iv_detail_message_emojicon_bottom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = (GridView) detail.getView().findViewById(R.id.fl_bottom_emoji).findViewById(R.id.Emoji_GridView);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, Emojicon.PAGE_SIZE, Emojicon.PAGE_SIZE);
        EditText input = (EditText) detail.getView().findViewById(R.id.detail_fragment_real_edit_text);
        assertEquals("\uD83D\uDE00", input.getText().toString());
        tap(detail, R.id.detail_fragment_send_btn);
        await(() -> commentsOnVideo().size() == 1);
        assertEquals("\uD83D\uDE00", commentsOnVideo().get(0).getString("content"));
        // the page lists it with the server's answer before it is left
        String sent = commentsOnVideo().get(0).getString("commentId");
        await(() -> listed(detail, sent));

        // back leaves the page for the page before
        back();
        await(() -> FragmentStackManager.getInstance().peekTopFragment() == before);
    }

    /** The row of the page's own list that holds the first item matching this, scrolled into view. */
    private static View row(DetailFragment detail, Predicate<Object> item) throws InterruptedException {
        await(() -> detail.mData.stream().anyMatch(item));
        int position = 0;
        while (!item.test(detail.mData.get(position))) {
            position++;
        }
        int at = position;
        // the recommended rows reach the adapter with the comments' answer, one request later
        await(() -> detail.mRecyclerView.getAdapter().getItemCount() > at);
        detail.mRecyclerView.scrollToPosition(position);
        await(() -> detail.mRecyclerView.findViewHolderForAdapterPosition(at) != null);
        return detail.mRecyclerView.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Whether the page's own list holds the comment with this id. */
    private static boolean listed(DetailFragment detail, String commentId) {
        return detail.mData.stream().anyMatch(i -> i instanceof DetailCommentItemInfo
                && commentId.equals(((DetailCommentItemInfo) i).getData().commentId));
    }

    /** Whether a row of the list shows a comment with this text, laid out with height. */
    private static boolean shows(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.detail_fragment_item_comment_content_text);
            if (text != null && text.isShown() && text.getHeight() > 0 && text.getText().toString().startsWith(content)) {
                return true;
            }
        }
        return false;
    }

    /** The back key, after the activity's repeat-press window. */
    private void back() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommonUtils.ISGOON_TIME + 1));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A tap on the page, after the page's repeat-click window (shared by all its buttons). */
    private static void tap(DetailFragment detail, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommonUtils.ISGOON_TIME + 1));
        detail.getView().findViewById(id).performClick();
    }

    private static boolean has(Map<String, Set<String>> map, String key, String value) {
        synchronized (server.store) {
            return map.getOrDefault(key, Collections.emptySet()).contains(value);
        }
    }
}
