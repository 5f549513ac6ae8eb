/*
 * Drives the app from login through the Mine page's activity list into a WebViewFragment. It then
 * checks that bridge commands sent from that web page open the matching app pages. The local
 * server starts once for the class and gets a single activity entry in its config before any test
 * runs. The test reads that entry from Mine's list and waits until the web page has loaded its
 * URL. callFromPage then sends three JSON commands in turn to the object the fragment registered
 * with the WebView, and after each one the test waits for the page it should open to be on top.
 */
package com.dorvatro.klmvideo.ui.fragment;

import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.await;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.tap;
import static com.dorvatro.klmvideo.ui.fragment.AppTestSupport.top;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import server.LocalServer;

/** Web pages: a Mine activity's H5 page opens in the web page, whose KLMAndroidJSBridge commands open app pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
        // Set before login, so Mine's activity list holds exactly this one entry: the single row
        // awaited below, whose h5Url the loaded-URL check later expects.
        server.store.content.getJSONObject("config").put("myActivityConfig",
                JSON.parseArray("[{\"type\":\"dhm\",\"name\":\"兑换码\",\"h5Url\":\"http://www.videoapp.example/h5/code\",\"turnOn\":1}]"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** What the page's WebViewJavascriptBridge.callHandler does: the bridge script calls the native object. */
    private static void callFromPage(WebViewFragment page, String data) throws Exception {
        // The shadow WebView returns the object the fragment registered under this name. Its type
        // is not used directly here, so its callHandler(String, String, String) is looked up and
        // called through reflection.
        Object nativeCalls = shadowOf(page.webView).getJavascriptInterface("KLMBridgeNative");
        Method call = nativeCalls.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // Lets invoke succeed even if the interface class or its method is not public.
        call.setAccessible(true);
        // the WebView calls a page's bridge calls on its own thread
        Thread caller = new Thread(() -> {
            try {
                // The second argument is the JSON command the page would send; the third is passed
                // empty.
                call.invoke(nativeCalls, "KLMAndroidJSBridge", data, "");
            } catch (ReflectiveOperationException e) {
                // Wrapping in AssertionError keeps the lambda free of checked exceptions. The
                // failure stays on the caller thread, so the test would then time out in its next
                // await rather than fail here.
                throw new AssertionError(e);
            }
        });
        caller.start();
        // join only waits for callHandler to return. Anything the command posts to the UI still
        // has to be awaited by the test.
        caller.join();
    }

    @Test
    public void bridgeCommandsOpenPages() throws Exception {
        MainActivity main = MineTestSupport.loginAndOpenMine(server);
        RecyclerView activities = main.getCurrentFragment().getView().findViewById(R.id.recycle_mine_activity_list);
        // One child, matching the single entry put into the config in start.
        await(() -> activities.getChildCount() == 1);
        tap(activities.getChildAt(0).findViewById(R.id.rl_mine_activity));
        await(() -> top() instanceof WebViewFragment && top().getView() != null);
        WebViewFragment page = (WebViewFragment) top();
        await(() -> "http://www.videoapp.example/h5/code".equals(shadowOf(page.webView).getLastLoadedUrl()));

        AppTestSupport.advance(500);
        // A podcast command with a user id should put that user's PersonalCenterFragment on top.
        callFromPage(page, "{\"type\":\"podcast\",\"uid\":\"10001\"}");
        // the personal page shows its user, then builds its tabs from the user's answer; its
        // loading view goes with the first tab's answer, which hides it only while the page is on top
        await(() -> top() instanceof PersonalCenterFragment && top().getView() != null
                && AppTestSupport.shows(top().getView().findViewById(R.id.personal_center_user_name_text), "美食小厨")
                && ((ViewPager) top().getView().findViewById(R.id.viewpager)).getAdapter() != null
                && top().getView().findViewById(R.id.error_view).getVisibility() == View.GONE);

        AppTestSupport.advance(800);
        // Every command is sent through the same web page, though another page is now on top. This
        // checks the bridge still works from a page that is no longer in front.
        callFromPage(page, "{\"type\":\"play\",\"vid\":\"20003\"}");
        await(() -> top() instanceof DetailFragment && top().getView() != null
                && AppTestSupport.shows(top().getView(), "Three days in Chengdu"));

        AppTestSupport.advance(800);
        // An article command with an article id should open NewsDetailCommentFragment showing that
        // article's text.
        callFromPage(page, "{\"type\":\"article\",\"articleId\":\"40002\"}");
        await(() -> top() instanceof NewsDetailCommentFragment && top().getView() != null
                && AppTestSupport.shows(top().getView(), "按预算和用途挑选。"));
    }
}
