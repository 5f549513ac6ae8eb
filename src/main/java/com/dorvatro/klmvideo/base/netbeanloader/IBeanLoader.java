package com.dorvatro.klmvideo.base.netbeanloader;

import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;

/**
 * Loads a request bean from the network (loadHttp, loadData) or from its cache file (loadCache)
 * and reports to the callback set last, on the main thread.
 */
public interface IBeanLoader {

    enum LOAD_STATE {LOAD_SUCCESS, LOAD_FAILED}

    void setCallback(ILoadCallback callback);

    void setCallback(CallBack callback);

    void setCallback(LoaderCallback callback);

    void setCallback(Callback callback);

    void loadHttp(BaseNetBean bean);

    void loadCache(BaseNetBean bean);

    void loadData(BaseNetBean bean);

    /** The result of the bean, from the network or from the cache. */
    interface ILoadCallback<T> {
        void onHttpComplete(LOAD_STATE state, T result);

        void onCacheComplete(LOAD_STATE state, T result);
    }

    /** Receives the bean itself. */
    interface CallBack {
        void onStart(IResultBean bean);

        void onSuccess(IResultBean bean);

        void onFail(IResultBean bean);
    }

    /** Receives the result of the bean. */
    interface LoaderCallback {
        void onSuccess(Object result);

        void onFailure(Object result);
    }

    /** Receives the result of the bean (null when the load failed) and where it came from. */
    interface Callback<T> {
        void onLoadFinished(T result, boolean fromCache);
    }
}
