/*
 * Has two tests for the discovery tab. The first starts the app to the main screen and opens the
 * tab. It waits for three server-defined tab fragments and banner data, then for the first
 * sub-fragment's list to fill. The second binds one org-row view holder to orgs with 2, 4 and then
 * 1 videos. It checks that a reused row shows only the last org's video and hides the slots filled
 * before.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.DiscoveryAdapter;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** The discovery tab loads its banner and the server-defined tabs, the first tab its list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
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
     * Returns the first child fragment of the type in the child manager's order, or null if there
     * is none.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void discoveryTabLoadsBannerAndTabs() throws Exception {
        MainActivity main = AppTestSupport.startToMain();
        AppTestSupport.tap(main.findViewById(R.id.bottom_discovery));
        await(() -> top() instanceof DiscoveryFragment);
        DiscoveryFragment discovery = (DiscoveryFragment) top();
        // Waits for both conditions together, since the tabs and the banner data can arrive in
        // either order.
        await(() -> discovery.mFragments.size() == 3 && discovery.mData != null);
        DiscoverySubFragment first = child(discovery, DiscoverySubFragment.class);
        await(() -> first != null && !first.mData.isEmpty());
    }

    /**
     * Videos are numbered from 1; for example, org(2) holds v1 and v2 titled "org2 video 1" and
     * "org2 video 2". ORG is an inner class, so it needs an outer instance to be created.
     */
    private static DiscoveryOrgResultBean.ORG org(int videos) {
        DiscoveryOrgResultBean.ORG org = new DiscoveryOrgResultBean().new ORG();
        org.user = new User();
        org.user.nickName = "org" + videos;
        org.videos = new ArrayList<>();
        for (int i = 1; i <= videos; i++) {
            Video video = new Video();
            video.videoId = "v" + i;
            video.title = "org" + videos + " video " + i;
            org.videos.add(video);
        }
        return org;
    }

    /** An org row shows and opens only its own org's videos, however few it has. */
    @Test
    public void orgRowShowsOnlyItsOwnVideos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // View type 102 gives the holder the item_dis_sub_org_* views used below; the parent only
        // supplies layout params and context.
        BaseViewHolder holder = new DiscoveryAdapter(activity).onCreateViewHolder(new FrameLayout(activity), 102);
        holder.bindData(org(2), 0);
        // The test fails if tapping a slot that org(2) leaves empty throws.
        holder.findViewById(R.id.item_dis_sub_org_video_3).performClick(); // a slot this org does not fill
        holder.bindData(org(4), 0);
        // org(4) filled slots 2 and 4, so binding a one-video org afterwards must hide them again.
        holder.bindData(org(1), 0); // the row is reused for an org with one video
        assertEquals("org1 video 1", ((TextView) holder.findViewById(R.id.item_dis_sub_org_title_1)).getText().toString());
        assertNotEquals(View.VISIBLE, holder.findViewById(R.id.item_dis_sub_org_video_2).getVisibility());
        assertNotEquals(View.VISIBLE, holder.findViewById(R.id.item_dis_sub_org_video_4).getVisibility());
    }
}
