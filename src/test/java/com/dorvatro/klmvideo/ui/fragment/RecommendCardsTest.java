/*
 * Seeds the local server with three channels, a push reminder switched on, and three label ads: an
 * own ad link, an SDK ad and a recommended-user card. It then runs one scenario on the home page.
 * It closes the reminder card and checks the close time saved in preferences. It finds the SDK and
 * own ad rows in the feed, waits for the SDK view to fill, and opens the own ad's page. It then
 * reloads for the follow card and taps follow while logged out, completes the login page this
 * opens, and requires the button to read 已关注, still so after a logout and another login.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.item.HomeLabelAdItemInfo;
import com.dorvatro.klmvideo.item.HomeLabelRecommendUserListItemInfo;
import com.dorvatro.klmvideo.ui.adapter.HomeLabelAdapter;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Cards on the recommended (42) channel: with notifications off and the server's push reminder
 * on, the reminder card shows and closing it is remembered; the ad SDK's feed ad fills its card
 * and an own ad card opens its link; a recommended author's follow tapped logged out is sent after
 * the login it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendCardsTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // Set before the app starts, so the config it fetches already has the push reminder's
        // turnOn at 1.
        server.store.content.getJSONObject("config").getJSONObject("pushConfig").put("turnOn", 1);
        // Channel 42 is listed second, so its page sits at pager index 1, which card matches by a
        // fragment tag ending in ":1".
        server.store.load("{\"channels\":[{\"id\":2,\"name\":\"美食\"},{\"id\":42,\"name\":\"推荐\",\"all\":true},{\"id\":3,\"name\":\"旅行\"}],"
                + "\"labelAds\":[{\"type\":\"adLink\",\"adLink\":{\"adId\":\"a1\",\"planId\":\"p1\",\"title\":\"厨具节\",\"image\":\"\","
                + "\"jumpUrl\":\"http://www.videoapp.example/ad/a1\",\"advertiser\":\"厨具\"}},"
                + "{\"type\":\"adsdk\",\"sdk\":\"gdt\",\"content\":\"厨具-新品\"},"
                + "{\"type\":\"follows\",\"users\":[{\"id\":\"10001\",\"nickName\":\"厨师\"}]}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void reminderCardAndAdCard() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        HomeFragment home = null;
        // The last HomeFragment found is kept, and home is copied into the effectively final h so
        // the lambdas can capture it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        HomeFragment h = home;
        await(() -> card(h) != null && card(h).getVisibility() == View.VISIBLE);
        // Taken before the tap, so the close time saved by the tap must be at or after it.
        long before = System.currentTimeMillis();
        tap(card(h).findViewById(R.id.iv_home_label_notify));
        assertEquals(View.GONE, card(h).getVisibility());
        assertTrue(SPUtils.getInstance().getLong("klm_notify_close_now_time", 0L) >= before);

        // The top of the page stack is taken as the recommended channel's feed, and every step
        // below relies on that.
        HomeLabelFragment label = (HomeLabelFragment) FragmentStackManager.getInstance().peekTopFragment();
        await(() -> label.mData.stream().anyMatch(i -> i instanceof HomeLabelAdItemInfo));
        int ad = -1;
        // Both loops keep the last matching index. -1 means no such row, which the asserts reject.
        for (int i = 0; i < label.mData.size(); i++) {
            if (label.mData.get(i) instanceof HomeLabelAdItemInfo) {
                ad = i;
            }
        }
        assertTrue(ad >= 0);
        int sdkAd = -1;
        for (int i = 0; i < label.mData.size(); i++) {
            if (label.mData.get(i) instanceof HomeLabelAdapter.HomeAdItemType) {
                sdkAd = i;
            }
        }
        assertTrue(sdkAd >= 0);
        // Scrolling and then advancing the clock 100 ms lets the recycler bind the row, so
        // findViewHolderForAdapterPosition returns a holder.
        label.mRecyclerView.scrollToPosition(sdkAd);
        AppTestSupport.advance(100);
        ViewGroup sdkView = label.mRecyclerView.findViewHolderForAdapterPosition(sdkAd).itemView.findViewById(R.id.home_label_ad_item_adview);
        // The SDK ad container has no children until the SDK fills it.
        await(() -> sdkView.getChildCount() > 0);

        label.mRecyclerView.scrollToPosition(ad);
        AppTestSupport.advance(100);
        tap(label.mRecyclerView.findViewHolderForAdapterPosition(ad).itemView);
        await(() -> AppTestSupport.top() instanceof WebViewFragment);

        // A logged-out follow on a recommended author is sent after the login it asks for, and a later login leaves it.
        label.reloadForAttention();
        await(() -> label.mData.stream().anyMatch(i -> i instanceof HomeLabelRecommendUserListItemInfo));
        int users = label.mData.indexOf(label.mData.stream().filter(i -> i instanceof HomeLabelRecommendUserListItemInfo).findFirst().get());
        label.mRecyclerView.scrollToPosition(users);
        await(() -> label.mRecyclerView.findViewHolderForAdapterPosition(users) != null);
        TextView follow = label.mRecyclerView.findViewHolderForAdapterPosition(users).itemView.findViewById(R.id.home_label_recommend_user_attention_btn);
        tap(follow);
        await(() -> AppTestSupport.top() instanceof LoginFragment && AppTestSupport.top().getView() != null);
        View login = AppTestSupport.top().getView();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000121");
        tap(login.findViewById(R.id.tv_code));
        // Polls until the server has issued a code for this number, then types it in.
        await(() -> AppTestSupport.code(server, "13800000121") != null);
        ((EditText) login.findViewById(R.id.et_verify)).setText(AppTestSupport.code(server, "13800000121"));
        tap(login.findViewById(R.id.tv_login));
        // The same follow view is checked, so the pending follow must be sent and the button
        // updated after the login finishes.
        await(() -> "已关注".equals(follow.getText().toString()));
        AccountManager.logout();
        // Logging out and in again leaves the button reading 已关注 straight after, with no new tap.
        AppTestSupport.login(server, main, "13800000121");
        assertEquals("已关注", follow.getText().toString());
    }

    /** The reminder card of the 推荐 (42) channel's page, the pager's second. */
    private static View card(HomeFragment home) {
        // Besides the ":1" tag suffix, a page needs a created view and recycler. A page not yet
        // built gives null, so the await keeps polling.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeLabelFragment && f.getView() != null && ((HomeLabelFragment) f).mRecyclerView != null
                    && String.valueOf(f.getTag()).endsWith(":1")) {
                return f.getView().findViewById(R.id.rl_home_label_notify);
            }
        }
        return null;
    }
}
