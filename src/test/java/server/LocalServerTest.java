package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * Real HTTP requests through OkHttp 2 to the app's own host names, routed to the local server.
 * Robolectric hosts it, as it hosts the app: OkHttp 2 takes the android-all classes on the class
 * path for an Android device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerTest {
    private LocalServer server;
    /** As the app's client: every cookie accepted, each sent to the hosts of its domain. */
    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject call(String url, String... form) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        client.setCookieHandler(cookies);
        Request.Builder request = new Request.Builder().url(url);
        if (form.length > 0) {
            FormEncodingBuilder body = new FormEncodingBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        Response response = client.newCall(request.build()).execute();
        assertEquals(200, response.code());
        return JSON.parseObject(response.body().string());
    }

    private void login(String mobile) throws Exception {
        call("https://passport.video.example/login/sendLoginCode", "mobile", mobile);
        String code = server.store.loginCodes.get(mobile);
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(-1, call("https://passport.video.example/login/loginByMobile/version/3", "mobile", mobile, "code", wrong).getIntValue("code"));
        assertEquals(0, call("https://passport.video.example/login/loginByMobile/version/3", "mobile", mobile, "code", code).getIntValue("code"));
    }

    @Test
    public void listsPageAndSearchesMatchTheStore() throws Exception {
        JSONObject page2 = call("http://api.videoapp.example/discover/getHotList?pageNo=2&pageSize=3");
        assertEquals(3, page2.getJSONObject("data").getJSONArray("videos").size());
        JSONObject found = call("http://search.videoapp.example/video/search/v/1?keyword=CAT&pageSize=10&begin=0");
        assertEquals("20005", found.getJSONObject("data").getJSONArray("videos").getJSONObject(0).getString("videoId"));
    }

    @Test
    public void aLikeChangesTheCountsTheLikeListAndTheOwnersMessages() throws Exception {
        login("13900000001");
        assertEquals(0, call("http://api.videoapp.example/like/addLike", "videoId", "20003").getIntValue("code"));
        JSONObject video = call("http://api.videoapp.example/video/getInfo?videoId=20003").getJSONObject("data");
        assertEquals(1, video.getIntValue("ln"));
        assertTrue(video.getBooleanValue("isLike"));
        JSONObject likes = call("http://api.videoapp.example/like/getLikeList?pageSize=10&pageNo=1").getJSONObject("data");
        assertEquals("20003", likes.getJSONArray("videos").getJSONObject(0).getString("videoId"));
        assertEquals(1, server.store.messages.stream().filter(m -> "10002".equals(m.getString("toUserId"))).count());
    }
}
