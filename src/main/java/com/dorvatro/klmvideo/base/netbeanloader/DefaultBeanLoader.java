/*
 * Loads a bean over the network or from its cache file and reports the outcome on the main thread
 * to whichever callback was set last. loadHttp and loadData start an OkHttpRequest whose answer is
 * parsed with the bean's parseJson, and a parsed body is written to the bean's cache file for
 * later loadCache calls. loadCache reads and parses that file on a new thread. Both paths end in
 * deliver, which picks the callback methods by the callback's type.
 */
package com.dorvatro.klmvideo.base.netbeanloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.INetBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Sends each bean through an OkHttpRequest, parses the answer with the bean's parseJson, stores
 * the body in the bean's cache file, and reports to the callback set last on the main thread.
 * loadCache parses the cache file instead of asking the network.
 */
public class DefaultBeanLoader implements IBeanLoader {
    /**
     * Bound to the main looper, so deliver's callbacks run on the main thread whatever thread
     * finished the load.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * One slot for all four callback types; each setCallback replaces the one before, and deliver
     * checks which type it holds.
     */
    private Object callback;

    public DefaultBeanLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(ILoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    @Override
    public void setCallback(LoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void loadData(BaseNetBean bean) {
        loadHttp(bean);
    }

    @Override
    public void loadHttp(final BaseNetBean bean) {
        // The callback is captured now, so one set after this call does not receive this load's
        // result.
        final Object target = callback;
        if (target instanceof CallBack) {
            ((CallBack) target).onStart(bean);
        }
        IHttpRequestCallback requestCallback = new IHttpRequestCallback() {
            @Override
            public void onRequsetComplete(boolean success, int code, String body, int tag) {
                // parseJson runs only for a successful request; a failed parse counts as a failure
                // and leaves the cache file untouched.
                boolean ok = success && bean.parseJson(body);
                if (ok && body != null) {
                    writeCache(bean, body);
                }
                // Only request failures are logged; parse failures reach the callback without a
                // log entry.
                if (!success) {
                    Logger.e("BeanLoader", bean.getClass().getSimpleName() + " failed, code " + code);
                }
                deliver(target, bean, ok ? LOAD_STATE.LOAD_SUCCESS : LOAD_STATE.LOAD_FAILED, false);
            }

            @Override
            public List<NameValuePair> reloadParams(int tag) {
                return bean.getParams();
            }
        };
        // The request is a POST when getHttpMethod equals HTTPPOST, ignoring case; the tag is
        // always 0.
        new OkHttpRequest(context).startRequest(bean.getUrl(), bean.getParams(), requestCallback,
                INetBean.HTTPPOST.equalsIgnoreCase(bean.getHttpMethod()), 0, bean.saveCookie(), bean.setCookie(),
                bean.getUploadFile(), bean);
    }

    @Override
    public void loadCache(final BaseNetBean bean) {
        final Object target = callback;
        // The file is read and parsed on a new thread, not on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                File file = cacheFile(bean);
                boolean ok = false;
                // A missing cache file, or one that cannot be read or parsed, is reported as
                // LOAD_FAILED with fromCache true.
                if (file.isFile()) {
                    try {
                        ok = bean.parseJson(new String(OkHttpRequest.readFileBytes(file), "UTF-8"));
                    } catch (Exception e) {
                        Logger.e("BeanLoader", "cache of " + bean.getCacheFileName() + " unreadable", e);
                    }
                }
                deliver(target, bean, ok ? LOAD_STATE.LOAD_SUCCESS : LOAD_STATE.LOAD_FAILED, true);
            }
        }.start();
    }

    private static File cacheFile(BaseNetBean bean) {
        return new File(bean.getCachePath(), bean.getCacheFileName());
    }

    /**
     * Write errors are logged and swallowed, so a failed write never changes the result reported
     * to the callback.
     */
    private static void writeCache(BaseNetBean bean, String body) {
        File file = cacheFile(bean);
        try {
            // Creates the cache directory on first use.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                // Closed in finally so the stream is released even if the write throws.
                out.close();
            }
        } catch (Exception e) {
            Logger.e("BeanLoader", "cache of " + bean.getCacheFileName() + " not written", e);
        }
    }

    private static void deliver(final Object target, final BaseNetBean bean, final LOAD_STATE state, final boolean fromCache) {
        // With no callback set the outcome is dropped, though the bean has already parsed the
        // data.
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Failures pass a null result; getResult is read only after a successful load.
                boolean ok = state == LOAD_STATE.LOAD_SUCCESS;
                Object result = ok ? bean.getResult() : null;
                // Checked in this order, so a callback implementing several of these interfaces
                // gets only the first matching form; of the four, only ILoadCallback and Callback
                // learn whether the result came from the cache.
                if (target instanceof ILoadCallback) {
                    if (fromCache) {
                        ((ILoadCallback) target).onCacheComplete(state, result);
                    } else {
                        ((ILoadCallback) target).onHttpComplete(state, result);
                    }
                } else if (target instanceof CallBack) {
                    if (ok) {
                        ((CallBack) target).onSuccess(bean);
                    } else {
                        ((CallBack) target).onFail(bean);
                    }
                } else if (target instanceof LoaderCallback) {
                    if (ok) {
                        ((LoaderCallback) target).onSuccess(result);
                    } else {
                        ((LoaderCallback) target).onFailure(result);
                    }
                } else if (target instanceof Callback) {
                    ((Callback) target).onLoadFinished(result, fromCache);
                }
            }
        });
    }
}
