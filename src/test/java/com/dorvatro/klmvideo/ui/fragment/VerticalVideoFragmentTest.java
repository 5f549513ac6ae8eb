/*
 * Drives the vertical swipe player against the local server. open gives each video a local stream,
 * adds one audio comment to the first video, grants permissions, reports wifi, logs in and opens
 * the player on the given ids in order. The single test checks that like, follow, collect,
 * unfollow, share and comment reach the server store or the task counters, that a copied link
 * carries the sharer's id, and that a swipe plays the next video. The static package-level helpers
 * open, bulletComment and stored read and write the same server store.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.LocalServer;

/** The vertical swipe player and its share menu. */
@RunWith(RobolectricTestRunner.class)
public class VerticalVideoFragmentTest {
    private static LocalServer server;

    /**
     * Gives each test a fresh folder for its generated clips.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Gives the videos playable local streams and the first one an audio comment (7 s long) from
     * another user, starts the program on wifi, logs in as mobile and opens the videos in the
     * vertical player.
     */
    static VerticalVideoFragment open(LocalServer server, TemporaryFolder folder, String mobile, String audioCommentId,
                                      String... videoIds) throws Exception {
        // Each id gets a clip made by mp4 with 8000, 720 and 1280, and one stream entry with
        // quality 20, size 720x1280 and duration 8 that points at the file's path. Each id must
        // already be in the store, because the stream is put onto the stored video.
        for (String videoId : videoIds) {
            File file = AppTestSupport.mp4(folder.newFile(videoId + ".mp4"), 8000, 720, 1280);
            synchronized (server.store) {
                server.store.videos.get(videoId).put("streams", JSON.parseArray("[{\"quality\":20,\"url\":\"" + file.getPath()
                        + "\",\"width\":720,\"height\":1280,\"duration\":8}]"));
            }
        }
        synchronized (server.store) {
            // Only the first video gets the audio comment, from user 10001 at video time 0 with
            // audioLength 7, which bulletComment later finds as the text 7".
            server.store.comments.add(JSON.parseObject("{\"commentId\":\"" + audioCommentId + "\",\"videoId\":\"" + videoIds[0]
                    + "\",\"userId\":\"10001\",\"content\":\"先听听\",\"createTime\":1700000000000,\"videoTime\":0,\"type\":1,"
                    + "\"ossUrl\":\"https://comment-audio.oss.example/a.wav\",\"audioLength\":7}"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is set before startToMain, so the app sees a connected wifi network from its start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, mobile);
        // Each Video is parsed from the stored JSON after login, in the order of videoIds.
        List<Video> list = new ArrayList<>();
        synchronized (server.store) {
            for (String videoId : videoIds) {
                list.add(JSON.parseObject(server.store.videos.get(videoId).toJSONString(), Video.class));
            }
        }
        AppTestSupport.advance(800);
        // Opens on index 0, so the first id given is the first video shown.
        PageNavigator.openVerticalVideos(main, top(), list, 0, 1, null, main.findViewById(android.R.id.content), "", false);
        await(() -> top() instanceof VerticalVideoFragment && top().getView() != null);
        return (VerticalVideoFragment) top();
    }

    /** The bullet comment (danmaku) on screen that shows the given audio length, or null. */
    static View bulletComment(String length) {
        // Looks in the shared vertical controller's danmaku layout and returns the first shown
        // child whose audio-length text equals length exactly, for example 7" for the 7 s comment.
        // Hidden children are skipped.
        ViewGroup layout = VideoPlayerManager.getInstance().getVerticalVideoController(null).findViewById(R.id.vertical_danmaku_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View item = layout.getChildAt(i);
            if (item.isShown() && length.equals(((TextView) item.findViewById(R.id.danmaku_item_audio_comment_length)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /**
     * True only if map holds value under key, and a missing key counts as an empty set. It locks
     * the class's server store, so map should be one of that store's maps.
     */
    static boolean has(Map<String, Set<String>> map, String key, String value) {
        synchronized (server.store) {
            return map.getOrDefault(key, Collections.emptySet()).contains(value);
        }
    }

    /**
     * Matches a stored comment on videoId by content and author. A null repliedTo accepts any
     * comment; otherwise replayCommentId must equal it.
     */
    static boolean stored(LocalServer server, String videoId, String content, String userId, String repliedTo) {
        synchronized (server.store) {
            return server.store.commentsOn("videoId", videoId).stream().anyMatch(c -> content.equals(c.getString("content"))
                    && userId.equals(c.getString("userId")) && (repliedTo == null || repliedTo.equals(c.getString("replayCommentId"))));
        }
    }

    /**
     * The playing video's bullet comments show; like, follow, collect, share and comment
     * reach the server; a swipe plays the next video.
     */
    @Test
    public void bulletCommentsLikeFollowCollectShareAndComment() throws Exception {
        // Logs in with 13800000011 and opens 20003 and then 20001, with 95001 as the audio comment
        // on 20003.
        VerticalVideoFragment page = open(server, folder, "13800000011", "95001", "20003", "20001");
        String me = AccountManager.getUserId();
        await(() -> bulletComment("7\"") != null);
        // The adapter's primary view is the page of the video now shown; its buttons are used for
        // 20003 until the swipe.
        View item = page.mAdapter.getPrimaryView();

        tap(item.findViewById(R.id.vertical_video_like_btn));
        await(() -> has(server.store.likes, me, "20003"));
        tap(item.findViewById(R.id.vertical_video_add_img));
        // The follow button is expected to follow user 10002.
        await(() -> has(server.store.follows, me, "10002"));

        tap(page.getView().findViewById(R.id.vertical_video_more_layout));
        // Picks the menu entry by its label 收藏, which must put 20003 in my collections.
        tapShareTarget(page, "收藏");
        await(() -> has(server.store.collections, me, "20003"));
        // the menu's follow entry now reads unfollow, and unfollows (it does not block)
        tap(page.getView().findViewById(R.id.vertical_video_more_layout));
        tapShareTarget(page, "取消关注");
        await(() -> !has(server.store.follows, me, "10002"));
        assertFalse(has(server.store.blocks, me, "10002"));

        // A share to a platform is counted toward the share task
        int shares = TaskUtils.getShareCount();
        tap(item.findViewById(R.id.vertical_video_share_layout));
        tapShareTarget(page, "朋友圈");
        await(() -> TaskUtils.getShareCount() == shares + 1);
        // The server must also log a share action whose count is shares + 1, for example 4 when
        // the counter was 3.
        await(() -> {
            synchronized (server.store) {
                return server.store.logs.stream().anyMatch(l -> l.get("data") instanceof JSONObject
                        && "share".equals(l.getJSONObject("data").getString("action")) && l.getJSONObject("data").getIntValue("count") == shares + 1);
            }
        });
        // 复制链接 copies the video's share link, with the sharer's id
        tap(item.findViewById(R.id.vertical_video_share_layout));
        tapShareTarget(page, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String shareUrl;
        synchronized (server.store) {
            shareUrl = server.store.videos.get("20003").getString("shareUrl");
        }
        // A shareUrl U and user id 42 would give U?uid=42 on the clipboard.
        await(() -> clipboard.hasPrimaryClip() && (shareUrl + "?uid=" + me).equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        // three likes make the audio comment a hot comment of 20003
        synchronized (server.store) {
            server.store.commentLikes.put("95001", new HashSet<>(Arrays.asList("10001", "10003", "10004")));
        }
        // Read before posting so that the assert after the wait can require exactly one increase.
        int comments = TaskUtils.getCommentCount();
        tap(item.findViewById(R.id.vertical_video_comment_layout));
        await(() -> page.commentView.isShown());
        ((EditText) page.commentView.findViewById(R.id.detail_fragment_real_edit_text)).setText("好看");
        tap(page.commentView.findViewById(R.id.detail_fragment_send_btn));
        await(() -> stored(server, "20003", "好看", me, null));
        // a posted comment counts once toward the comment task
        await(() -> TaskUtils.getCommentCount() > comments);
        // The wait accepts any increase, and this pins it to exactly one, so a count that went up
        // twice fails.
        assertEquals(comments + 1, TaskUtils.getCommentCount());

        // a swipe to the next page plays the next video
        tap(page.getView().findViewById(R.id.vertical_video_more_layout)); // the more button first closes the comment panel
        // mViewPager is private, so reflection reads it in order to move to page 1.
        Field pager = VerticalVideoFragment.class.getDeclaredField("mViewPager");
        pager.setAccessible(true);
        ((ViewPager) pager.get(page)).setCurrentItem(1);
        // Passes only when the shared VideoView reports 20001 as its current video and is in
        // STATE_PLAYING.
        await(() -> VideoView.getVideoView().getCurrentVideoInfo() != null && "20001".equals(VideoView.getVideoView().getCurrentVideoInfo().videoId)
                && VideoView.getVideoView().getCurrentPlayState() == VideoView.STATE_PLAYING);
        // a comment on the next video, which has no hot comments, is posted and listed
        tap(page.mAdapter.getPrimaryView().findViewById(R.id.vertical_video_comment_layout));
        await(() -> page.commentView.isShown());
        ((EditText) page.commentView.findViewById(R.id.detail_fragment_real_edit_text)).setText("好吃");
        tap(page.commentView.findViewById(R.id.detail_fragment_send_btn));
        await(() -> stored(server, "20001", "好吃", me, null));
        AppTestSupport.advance(500);
    }

    /** Taps the share menu's target with the given label. */
    private static void tapShareTarget(VerticalVideoFragment page, String label) throws Exception {
        // sharePopupWindow is private and may be null or may not hold the label yet, so the wait
        // retries until the target exists. An IllegalAccessException becomes an AssertionError
        // because the lambda cannot throw a checked exception.
        Field field = VerticalVideoFragment.class.getDeclaredField("sharePopupWindow");
        field.setAccessible(true);
        await(() -> {
            try {
                return field.get(page) != null && find(((PopupWindow) field.get(page)).getContentView(), label) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(find(((PopupWindow) field.get(page)).getContentView(), label));
    }

    /**
     * Depth-first search for a tv_share_popup text equal to label. It returns that text's sibling
     * rl_share_popup from the same parent, which is the view tapped, or null if no label matches.
     */
    private static View find(View view, String label) {
        if (view.getId() == R.id.tv_share_popup && label.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.rl_share_popup);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
