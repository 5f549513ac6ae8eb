/*
 * Runs one long scenario on another user's profile, logged in as a separate account on the local
 * server. It seeds a comment by the author and opens the profile. It then checks that refresh
 * writes a video's counts and like, and that a reply broadcast raises the matching trend comment's
 * reply count. Follow and unfollow must reach the server's follows table, and block, unblock and
 * report, made through the share panel, must reach their own tables. Server tables are read under
 * the store's lock, and has looks up the current user's set, so it depends on the login done
 * first.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.AuthorTrendsAdapter;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import server.LocalServer;

/** A user's profile with its videos, follow and unfollow; block, unblock and report that user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The author's user id: the seeded comment, the profile opened, every has check and the
     * report's userId all use it.
     */
    private static final String AUTHOR = "10001";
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
     * A user with no row reads as an empty set, so has returns false instead of failing before the
     * first follow or block.
     */
    private static boolean has(java.util.Map<String, Set<String>> table) {
        synchronized (server.store) {
            return table.getOrDefault(AccountManager.getUserId(), Collections.emptySet()).contains(AUTHOR);
        }
    }

    @Test
    public void profileFollowsBlocksAndReports() throws Exception {
        // Added before the app starts, so the author's trends list includes this comment; the
        // assert below expects its reply count to start at "0".
        synchronized (server.store) {
            server.store.comments.add(JSON.parseObject("{\"commentId\":\"97000\",\"videoId\":\"20002\",\"userId\":\"" + AUTHOR
                    + "\",\"content\":\"火候刚好\",\"createTime\":1700000000000,\"videoTime\":0,\"type\":0}"));
        }
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000101");

        PageNavigator.openUserProfile(main, AUTHOR, top());
        await(() -> top() instanceof PersonalCenterFragment && ((PersonalCenterFragment) top()).personalInfo != null);
        PersonalCenterFragment profile = (PersonalCenterFragment) top();
        // Both child fragments must exist, with index 0 the trends list and index 1 the videos
        // list, as the casts below assume; the video list must also have loaded.
        await(() -> profile.mFragments.size() == 2 && !((PersonalVideoFragment) profile.mFragments.get(1)).mData.isEmpty());

        // Back from a video's detail page, the listed video keeps the page's counts and like for its next bind.
        PersonalVideoFragment videos = (PersonalVideoFragment) profile.mFragments.get(1);
        Video listed = (Video) videos.mData.get(0).getData();
        // Both values are one above the listed ones, so ln 5 and cn 2 become 6 and 3, and the
        // asserts pass only if refresh wrote them into this same Video object.
        int likes = listed.ln + 1, comments = listed.cn + 1;
        videos.refresh(likes, true, comments, listed.videoId);
        assertTrue(listed.isLike);
        assertEquals(likes, listed.ln);
        assertEquals(comments, listed.cn);

        // A reply sent to the author's comment on another page raises that trend's reply count.
        PersonalTrendsFragment trends = (PersonalTrendsFragment) profile.mFragments.get(0);
        await(() -> trendComment(trends, "97000") != null);
        assertEquals("0", trendComment(trends, "97000").rn);
        // The broadcast carries only the comment id; the trend whose comment has that id must go
        // from "0" to "1" replies.
        main.sendBroadcast(new Intent("broadcast_action_send_reply_comment").putExtra("broadcast_key_reply_comment_id", "97000"));
        await(() -> "1".equals(trendComment(trends, "97000").rn));

        // The first tap follows. The wait also requires personalInfo.data.isFollow, so the second
        // tap takes the unfollow path with its confirm dialog.
        tap(profile.getView().findViewById(R.id.personal_center_attention_btn));
        await(() -> has(server.store.follows) && profile.personalInfo.data.isFollow);
        tap(profile.getView().findViewById(R.id.personal_center_attention_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> !has(server.store.follows));
        // Unfollowing must leave no block entry, so the block step below starts from a clean
        // table.
        assertFalse(has(server.store.blocks));

        shareOption(profile, "拉黑");
        // Blocking asks for confirmation; unblocking below waits straight away with no dialog tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> has(server.store.blocks));
        shareOption(profile, "取消拉黑");
        await(() -> !has(server.store.blocks));

        shareOption(profile, "举报");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_ad));
        // reports() copies the list under the lock, so size and get each see a snapshot taken
        // while the server is not writing.
        await(() -> reports().size() == 1);
        assertEquals(AUTHOR, reports().get(0).getJSONObject("params").getString("userId"));
    }

    private static List<JSONObject> reports() {
        synchronized (server.store) {
            return new ArrayList<>(server.store.reports);
        }
    }

    /** The comment of the trends row about the comment with this id, or null. */
    private static CommentListResultBean.Data.Comment trendComment(PersonalTrendsFragment trends, String commentId) {
        // Only TrendsItemType rows whose action has a comment are compared, so null comes back
        // while the list is still loading, and the await keeps polling.
        for (AdapterItem row : trends.mData) {
            if (row instanceof AuthorTrendsAdapter.TrendsItemType && ((AuthorTrendsAdapter.TrendsItemType) row).getData().action.comment != null
                    && commentId.equals(((AuthorTrendsAdapter.TrendsItemType) row).getData().action.comment.commentId)) {
                return ((AuthorTrendsAdapter.TrendsItemType) row).getData().action.comment;
            }
        }
        return null;
    }

    /** Opens the profile's share panel and taps the option with this title. */
    private static void shareOption(PersonalCenterFragment profile, String title) throws Exception {
        tap(profile.getView().findViewById(R.id.personal_center_more_btn));
        AppTestSupport.shareOption(title);
    }
}
