package com.dorvatro.klmvideo.base.netbeanloader;

import static org.junit.Assert.assertEquals;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.request.ThirdPartyLoginRequest;
import com.dorvatro.klmvideo.request.UserInfoRequest2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The session cookie the login answer sets outlives its request: OkHttpRequest builds a new
 * PersistentCookieStore for every request, so the next request must find it in "CookiePrefsFile"
 * (and the WebView's copy, KLMApplication.COOKIE, holds it) until AccountManager.logout clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {
    private static final URI LOGIN = URI.create("https://passport.video.example/login/loginByThirdparty");
    private static final URI API = URI.create("http://api.video.example/user/getUserInfo/v2");

    /** The Cookie header a fresh request's cookie handler sends to uri. */
    private static List<String> cookieFor(URI uri) throws Exception {
        CookieManager next = new CookieManager(new PersistentCookieStore(KLMApplication.getInstance(), new UserInfoRequest2()),
                CookiePolicy.ACCEPT_ALL);
        return next.get(uri, Collections.<String, List<String>>emptyMap()).get("Cookie");
    }

    @Test
    public void theLoginCookieIsSentByLaterRequestsUntilLogout() throws Exception {
        CookieManager login = new CookieManager(new PersistentCookieStore(KLMApplication.getInstance(),
                new ThirdPartyLoginRequest("open-1", "token-1", "wechat")), CookiePolicy.ACCEPT_ALL);
        Map<String, List<String>> answer = Collections.singletonMap("Set-Cookie",
                Collections.singletonList("KLMSESSION=abc123; Domain=.video.example; Path=/"));
        login.put(LOGIN, answer);

        assertEquals(Collections.singletonList("KLMSESSION=abc123"), cookieFor(API));
        assertEquals("KLMSESSION=abc123", KLMApplication.COOKIE);

        AccountManager.logout();
        assertEquals(Collections.emptyList(), cookieFor(API));
        assertEquals("", KLMApplication.COOKIE);
    }
}
