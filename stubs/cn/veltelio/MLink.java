// Stand-in for the VelteLio deep-link / marketing SDK's MLink (cn.veltelio), which the tree references but does not hold.
// Deep-link router: a link's key is its host (klmvideo://play?vid=1 has key "play"); the callback registered for the key, or else the default one, gets the link's query parameters, the link and the context.
package cn.veltelio;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.mlink.MLinkCallback;
import cn.veltelio.mlink.YYBCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private static MLink instance;

    private Context context;
    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One router per process; it starts activities from the application context it was last given. */
    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink(context);
        } else {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Uri uri) {
        if (uri == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String key = uri.getHost();
        MLinkCallback callback = key != null ? callbacks.get(key) : null;
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback != null) {
            callback.execute(params, uri, context);
        }
    }

    /** Routes a deferred link found for this install (field "link" of the answer), else reports failure. */
    public void saveYYB(JSONObject data, YYBCallback callback) {
        String link = data.optString("link", "");
        if (link.isEmpty()) {
            if (callback != null) {
                callback.onFailed(context);
            }
            return;
        }
        router(Uri.parse(link));
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
