package com.dorvatro.klmvideo.ui.activity;

import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.advance;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.launchSplash;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.nextStarted;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.peekStarted;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.startToMain;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.waitFor;
import static com.dorvatro.klmvideo.ui.activity.StartTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.ui.fragment.AppTestSupport;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.SearchAllFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import server.LocalServer;

/**
 * The start, the splash ad with its skip button and a deep link, each launched as
 * Android launches the app: KLMApplication from the manifest, then SplashActivity, against the
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // A fresh install: SPUtils keeps its preferences for the whole JVM, across tests.
        SPUtils.getInstance().clear(true);
        // The app's click throttles keep their last times in a static map against the looper
        // clock, which starts again in each test: a fresh process starts with none.
        StartTestSupport.forgetThrottles();
        server = LocalServer.start();
    }

    @After
    public void stop() throws InterruptedException {
        StartTestSupport.settle();
        server.stop();
        StartTestSupport.forgetThrottles();
        SPUtils.getInstance().clear(true);
    }

    /** The splash leaves for MainActivity by its own timer and the home tab fills. */
    @Test
    public void splashGoesToMainByItsTimerAndHomeTabFillsFromServer() throws Exception {
        SplashActivity splash = launchSplash(new Intent(Intent.ACTION_MAIN));
        Intent next = waitForStart();
        assertNotNull("the splash's timer started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(KLMApplication.getMainActivity() == main);
        RecyclerView[] list = new RecyclerView[1];
        boolean filled = waitFor(() -> {
            advance(100);
            list[0] = main.findViewById(R.id.lable_recyle);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        assertTrue("the home tab's channel list stayed empty", filled);
    }

    /** A cached ad image is shown with a count-down; skip goes straight to MainActivity. */
    @Test
    public void splashAdIsShownAndSkipGoesToMain() throws Exception {
        File ad = new File(PrestrainManager.getAdImagePath());
        ad.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ad)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashActivity splash = launchSplash(new Intent(Intent.ACTION_MAIN));
        assertTrue("no splash ad from the server", waitFor(() -> splash.isAdReady));
        advance(1000);
        View adImage = splash.findViewById(R.id.splash_ad_img);
        View skip = splash.findViewById(R.id.splash_count_down);
        assertEquals(View.VISIBLE, adImage.getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(null, nextStarted());

        skip.performClick();
        waitFor(() -> peekStarted() != null);
        Intent next = nextStarted();
        assertNotNull("skip started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** klmvideo://search?word=... opens the search page with that word. */
    @Test
    public void deepLinkIsRoutedToItsScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("klmvideo://search?word=cat"));
        MainActivity main = startToMain(link);
        assertEquals("search", main.getIntent().getStringExtra("magic_window_route_type"));
        Fragment[] top = new Fragment[1];
        assertTrue(waitFor(() -> {
            advance(200);
            top[0] = FragmentStackManager.getTopFragment();
            return top[0] instanceof SearchAllFragment;
        }));
        Bundle args = top[0].getArguments();
        assertEquals("cat", args.getString("search_word"));
    }

    /** klmvideo://play?vid=... opens that video's detail page, which lays out and shows its title. */
    @Test
    public void playLinkOpensTheVideosDetailPage() throws Exception {
        startToMain(new Intent(Intent.ACTION_VIEW, Uri.parse("klmvideo://play?vid=20004")));
        assertTrue("the detail page did not show the video's title", waitFor(() -> {
            advance(200);
            Fragment top = FragmentStackManager.getTopFragment();
            return top instanceof DetailFragment && top.getView() != null
                    && AppTestSupport.shows(top.getView(), "西湖骑行一日游");
        }));
    }
}
