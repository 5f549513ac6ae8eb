/*
 * Every cookie lives in two places: an in-memory CookieStore and a JSON entry in
 * SharedPreferences. The constructor rebuilds the memory store from the saved entries and skips
 * any that have expired. add and remove write to both stores, while every read comes from memory
 * alone. Each entry's key is the prefix plus the domain (or the URI host), the path and the name,
 * so a cookie with the same domain, path and name overwrites the older entry. Expiry is saved as
 * an absolute time in milliseconds and turned back into a max-age when loaded.
 */
package com.dorvatro.klmvideo.base.netbeanloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.INetBean;

import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A java.net.CookieStore whose cookies are kept in the SharedPreferences file "CookiePrefsFile"
 * (cleared on logout), so the session lasts across requests and starts. A cookie the server sets
 * is also handed to the request bean as its main cookie.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "CookiePrefsFile";
    private static final String PREFIX = "cookie_";

    private final SharedPreferences prefs;
    private final CookieStore memory = new CookieManager().getCookieStore();
    /**
     * Only used when it is an INetBean; add then gives it the name=value of each cookie it keeps.
     */
    private final Object owner;

    /** owner: the request (an INetBean) or holder the cookies are used for. */
    public PersistentCookieStore(Context context, Object owner) {
        this.owner = owner;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only string entries under the cookie_ prefix are cookies; anything else in the file
            // is skipped.
            if (!entry.getKey().startsWith(PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            try {
                JSONObject json = new JSONObject((String) entry.getValue());
                long expires = json.getLong("expires");
                // An expires of -1 marks a session cookie and is always loaded; a stored time at
                // or before now means the cookie has run out, so it is not restored.
                if (expires >= 0 && expires <= now) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setVersion(json.optInt("version"));
                // Max-age is rebuilt from the time left, in whole seconds: expires = now + 90500
                // ms gives 90; -1 stays a session cookie.
                cookie.setMaxAge(expires < 0 ? -1 : (expires - now) / 1000);
                memory.add(new URI(json.getString("uri")), cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        // The domain attribute wins over the URI host, so a domain cookie keeps one key whatever
        // host set it. A null URI with no domain gives an empty host part, and a null path appears
        // as the text null.
        String host = cookie.getDomain() != null ? cookie.getDomain() : (uri == null ? "" : uri.getHost());
        return PREFIX + host + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        SharedPreferences.Editor editor = prefs.edit();
        // Max-age 0 is the server deleting the cookie, so its saved entry is removed instead of
        // written.
        if (cookie.getMaxAge() == 0) {
            editor.remove(key(uri, cookie));
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("uri", uri == null ? "" : uri.getScheme() + "://" + uri.getHost());
                json.put("name", cookie.getName());
                json.put("value", cookie.getValue());
                json.put("domain", cookie.getDomain());
                json.put("path", cookie.getPath());
                json.put("secure", cookie.getSecure());
                json.put("version", cookie.getVersion());
                // Saved as an absolute time: max-age 3600 at time T gives T + 3,600,000 ms, and a
                // negative max-age is saved as -1.
                json.put("expires", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
                editor.putString(key(uri, cookie), json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs for every kept cookie, so when the server sets several, the one added last
            // becomes the main cookie.
            if (owner instanceof INetBean) {
                ((INetBean) owner).setMainCookie(cookie.getName() + "=" + cookie.getValue());
            }
        }
        // commit writes synchronously on the calling thread, once per added cookie.
        editor.commit();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        // Reads never touch SharedPreferences; only the constructor loads from them.
        return memory.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(key(uri, cookie)).commit();
        return memory.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        // clear empties the whole CookiePrefsFile, including any keys outside the cookie_ prefix.
        prefs.edit().clear().commit();
        return memory.removeAll();
    }
}
