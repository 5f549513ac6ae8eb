package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import server.LocalServer;

/** Following feed with its recommended authors (follow all), the following list and an unfollow from it. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        server.store.load("{\"channels\":[{\"id\":5,\"name\":\"关注\"},{\"id\":42,\"name\":\"推荐\",\"all\":true},{\"id\":74,\"name\":\"热点\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Set<String> follows() {
        synchronized (server.store) {
            return new java.util.HashSet<>(server.store.follows.getOrDefault(AccountManager.getUserId(), Collections.emptySet()));
        }
    }

    /**
     * The first fragment of this type on screen now, looked for through the activity's fragments
     * (read afresh: getFragments() gives a copy, and the recommended authors' page is added to the
     * activity again after login).
     */
    private static <T> T find(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /** The first fragment of this type on screen, looked for through these fragments and theirs. */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void followAllRecommendedAuthorsFillsTheFollowingFeedAndList() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.login(server, main, "13800000102");
        await(() -> find(main, AttentionFragment.class) != null);
        find(main, HomeFragment.class).mViewPager.setCurrentItem(0);
        // Login removes the recommended authors' page and adds it again once the following list
        // has answered; it shows the four categories when an answer has filled its new list.
        await(() -> {
            AttentionRecFragment shown = find(main, AttentionRecFragment.class);
            return shown != null && shown.mData.size() == 4 && shown.mAdapter.getItemCount() == 4;
        });
        AttentionRecFragment rec = find(main, AttentionRecFragment.class);
        tap(rec.getView().findViewById(R.id.att_rec_follow_all));
        await(() -> follows().size() == 4);

        AttentionFragment attention = find(main, AttentionFragment.class);
        await(() -> attention.mData.size() > 4);
        RecyclerView feed = attention.getView().findViewById(R.id.attention_feed_recyclerview);
        await(() -> feed.getChildCount() > 1 && feed.getChildAt(1).getHeight() > 0);

        PageNavigator.openFansFragment(main, top(), 0, 0L);
        await(() -> top() instanceof AttentionFansFragment);
        AttentionFansFragment list = (AttentionFansFragment) top();
        await(() -> list.mData.size() >= 4);

        RecyclerView rows = list.getView().findViewById(R.id.attfans_recycler);
        await(() -> rows.getChildCount() > 0);
        tap(rows.getChildAt(0).findViewById(R.id.att_fans_item_follow));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        await(() -> follows().size() == 3);
        assertTrue(server.store.blocks.getOrDefault(AccountManager.getUserId(), Collections.emptySet()).isEmpty());
    }
}
