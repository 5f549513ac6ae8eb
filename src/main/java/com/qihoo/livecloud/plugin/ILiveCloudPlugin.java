/*
 * Binds one plugin name and required version to the shared LiveCloudPlugin singleton, and each
 * method forwards with that name. Construction checks both strings and at once drops any installed
 * copy whose stored version differs. Install or update runs as a task on the singleton, and the
 * callback interfaces carry its start, progress, cancel and completion back to the caller. A
 * PluginDownloadListener is handed through to the update helper along with a directory, a version
 * and a PluginDownloadCallback.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;

import java.io.File;

abstract public class ILiveCloudPlugin implements LiveCloudPluginConstant {

    private String mPlugin;

    private String mVersion;

    public interface PluginDownloadCallback {

        boolean isCancelled();

        void onFailed();

        void onProgress(int progress);

        void onSuccess();

    }

    public interface PluginDownloadListener {

        void onDownload(File dir, String version, PluginDownloadCallback callback);

    }

    public interface PluginCallback {

        void onCancel(Context context);

        void onComplete(Context context, boolean background, int result);

        void onProgress(Context context, int progress);

        void onStart(Context context);

    }

    /**
     * An empty or null name or version throws IllegalArgumentException. checkUninstallPlugin runs
     * last so that the fields it reads are set; with a stored "1.0" and a requested "1.1" the old
     * copy is removed.
     */
    protected ILiveCloudPlugin(String plugin, String version) {
        if (TextUtils.isEmpty(plugin) || TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("param can't null");
        }

        mPlugin = plugin;
        mVersion = version;

        checkUninstallPlugin();
    }

    /**
     * Only marks a task that is still running, and with no running task the call does nothing. The
     * flag later comes back as the background argument of onComplete.
     */
    public void backgroundInstallOrUpdatePlugin() {
        LiveCloudPlugin.getInstance().backgroundInstallOrUpdatePlugin(mPlugin);
    }

    public void cancelInstallOrUpdatePlugin() {
        LiveCloudPlugin.getInstance().cancelInstallOrUpdatePlugin(mPlugin);
    }

    /**
     * Same as the three-argument form, with no download listener.
     */
    public int checkInstallOrUpdatePlugin(Context context, final PluginCallback callback) {
        return checkInstallOrUpdatePlugin(context, null, callback);
    }

    /**
     * Returns the singleton's code: 0 when a new task starts, or 12 when one is already running
     * for this plugin, in which case the wrapped callback is added to that task. The wrapper logs
     * each event with the thread and tag, drops the plugin name and tolerates a null callback.
     */
    public int checkInstallOrUpdatePlugin(Context context, PluginDownloadListener listener, final PluginCallback callback) {
        return LiveCloudPlugin.getInstance().checkInstallOrUpdatePlugin(context, mPlugin, mVersion, listener, new LiveCloudPluginCallback() {
            @Override
            public void onCancel(Context context, String plugin) {
                Logger.d(LiveCloudPlugin.TAG, "(%s) (%s) checkInstallOrUpdatePlugin onCancel", ThreadUtils.getCurThreadName(), getTag());

                if (callback != null) {
                    callback.onCancel(context);
                }
            }

            @Override
            public void onComplete(Context context, String plugin, boolean background, int result) {
                Logger.d(LiveCloudPlugin.TAG, "(%s) (%s) checkInstallOrUpdatePlugin onComplete, result=%d", ThreadUtils.getCurThreadName(), getTag(), result);

                if (callback != null) {
                    callback.onComplete(context, background, result);
                }
            }

            @Override
            public void onProgress(Context context, String plugin, int progress) {
                Logger.d(LiveCloudPlugin.TAG, "(%s) (%s) checkInstallOrUpdatePlugin onProgress, progress=%d", ThreadUtils.getCurThreadName(), getTag(), progress);

                if (callback != null) {
                    callback.onProgress(context, progress);
                }
            }

            @Override
            public void onStart(Context context, String plugin) {
                Logger.d(LiveCloudPlugin.TAG, "(%s) (%s) checkInstallOrUpdatePlugin onStart", ThreadUtils.getCurThreadName(), getTag());

                if (callback != null) {
                    callback.onStart(context);
                }
            }
        });
    }

    public void checkUninstallPlugin() {
        LiveCloudPlugin.getInstance().checkUninstallPlugin(mPlugin, mVersion);
    }

    public String getPluginVersion() {
        return LiveCloudPlugin.getInstance().getPluginVersion(mPlugin);
    }

    public String getTag() {
        return mPlugin;
    }

    public boolean isDefaultPluginInstalled() {
        return LiveCloudPlugin.getInstance().isDefaultPluginInstalled(mPlugin);
    }

    public boolean isPluginInstalled() {
        return LiveCloudPlugin.getInstance().isPluginInstalled(mPlugin);
    }

    public boolean isPluginLoaded() {
        return LiveCloudPlugin.getInstance().isPluginLoaded(mPlugin);
    }

    public boolean isPluginValid() {
        return LiveCloudPlugin.getInstance().isPluginValid(mPlugin);
    }

    public int loadPlugin() {
        return LiveCloudPlugin.getInstance().loadPlugin(mPlugin);
    }

    /**
     * Returns the helper's code unchanged; checkUninstallPlugin makes the same call when the
     * versions do not match.
     */
    public int removePlugin() {
        return LiveCloudPlugin.getInstance().removePlugin(mPlugin);
    }

    public void setDefaultPluginInstalled(boolean install) {
        LiveCloudPlugin.getInstance().setDefaultPluginInstalled(mPlugin, install);
    }

}
