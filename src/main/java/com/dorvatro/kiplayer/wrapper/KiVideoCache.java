/*
 * Wraps the native functions of the videocache library, one instance method for each. The
 * constructor sets up the native server for a cache directory. The other methods then map or
 * prefetch URLs, shut down a client, report or clear cached files, and release the server. Every
 * call is wrapped so that a Throwable is swallowed and turned into null, zero or no effect.
 */
package com.dorvatro.kiplayer.wrapper;

public class KiVideoCache {
    private static final String TAG = "KiVideoCache";

    /**
     * Set only after loadLibrary succeeds. The constructor skips native setup while it is false,
     * but the other methods call through anyway and rely on their catch blocks.
     */
    private volatile static boolean mIsLibLoaded = false;

    static {
        try {
            if (!mIsLibLoaded) {
                System.loadLibrary("videocache");
                mIsLibLoaded = true;
            }
        } catch (final Throwable e) {
            // NOP
        }
    }

    private long mNativeProxyServer = 0;

    public KiVideoCache(final String cacheDir) {
        KiLogger.i(TAG, "setup proxy server" + mIsLibLoaded);
        try {
            if (mIsLibLoaded) {
                _nativeServerSetup(cacheDir);
            }
        } catch (final Throwable e) {
            // NOP
        }
    }

    public void destroy() {
        try {
            _nativeServerRelease();
        } catch (final Throwable e) {
            // NOP
        }
    }

    public void shutdownClient(final String origUrl) {
        // A null or empty URL returns before it reaches native code; getProxyUrl and preDownload
        // apply the same check.
        if (null == origUrl || 0 >= origUrl.length())
            return;
        try {
            _nativeShutdownClient(origUrl);
        } catch (final Throwable e) {
            // NOP
        }
    }

    public String getProxyUrl(final String origUrl) {
        if (null == origUrl || 0 >= origUrl.length())
            return null;
        try {
            return _nativeGetProxyUrl(origUrl);
        } catch (final Throwable e) {
            return null;
        }
    }

    public long cachedFilesTotalSize() {
        try {
            return _nativeServerFilesTotalSize();
        } catch (final Throwable e) {
            // On failure it returns zero, which callers cannot tell apart from an empty cache.
            return 0;
        }
    }

    public void cleanCachedFiles() {
        try {
            _nativeServerCleanFiles();
        } catch (final Throwable e) {
            // NOP
        }
    }

    public void preDownload(final String url){
        if (null == url || 0 >= url.length())
            return;
        try {
            _nativePreDownload(url);
        } catch (final Throwable e) {
            // NOP
        }
    }

    private native void _nativeServerSetup(final String cacheDir);

    private native void _nativeServerRelease();

    private native long _nativeServerFilesTotalSize();

    private native void _nativeServerCleanFiles();

    private native void _nativeShutdownClient(final String origUrl);

    private native String _nativeGetProxyUrl(final String origUrl);

    private native void _nativePreDownload(final String url);

}
