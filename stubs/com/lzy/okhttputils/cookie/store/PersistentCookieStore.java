// Stand-in for lzy okhttputils' PersistentCookieStore (com.lzy.okhttputils.cookie.store), which no registry
// serves: the cookies of each host, kept for the life of the process.
package com.lzy.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        cookies.put(url.host(), new ArrayList<>(list));
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        return list == null ? new ArrayList<Cookie>() : new ArrayList<>(list);
    }
}
