package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** J34: the discovery tab loads its banner and the server-defined tabs, the first tab its list. */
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
        await(() -> discovery.mFragments.size() == 3 && discovery.mData != null);
        DiscoverySubFragment first = child(discovery, DiscoverySubFragment.class);
        await(() -> first != null && !first.mData.isEmpty());
    }
}
