package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import server.LocalServer;

/** J24 following feed with its recommended authors (follow all), J25 the following list. */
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

    /** The first fragment of this type on screen, looked for through the activity's fragments and theirs. */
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
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        await(() -> find(all, AttentionFragment.class) != null);
        find(all, HomeFragment.class).mViewPager.setCurrentItem(0);
        await(() -> find(all, AttentionRecFragment.class) != null && find(all, AttentionRecFragment.class).mData.size() == 4);
        AttentionRecFragment rec = find(all, AttentionRecFragment.class);
        tap(rec.getView().findViewById(R.id.att_rec_follow_all));
        await(() -> follows().size() == 4);

        AttentionFragment attention = find(all, AttentionFragment.class);
        await(() -> attention.mData.size() > 4);

        PageNavigator.openFansFragment(main, top(), 0, 0L);
        await(() -> top() instanceof AttentionFansFragment);
        AttentionFansFragment list = (AttentionFansFragment) top();
        await(() -> list.mData.size() >= 4);
    }
}
