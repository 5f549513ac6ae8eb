/*
 * Extends a plugin with a dependency on the tools plugin from QHVCToolsPlugin. Installing chains a
 * tools install after the main one, and the installed, valid and load checks require both plugins.
 * The tools instance is fetched once in the constructor and shared by all the callbacks below.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;

import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.QHVCToolsPlugin;

public class ILiveCloudPluginEx extends ILiveCloudPlugin {

    private QHVCToolsPlugin mToolsPlugin;

    protected ILiveCloudPluginEx(String plugin, String version) {
        super(plugin, version);

        mToolsPlugin = QHVCToolsPlugin.getInstance();
    }

    @Override
    public int checkInstallOrUpdatePlugin(Context context, final PluginDownloadListener listener, final PluginCallback callback) {
        return super.checkInstallOrUpdatePlugin(context, listener, new PluginCallback() {
            @Override
            public void onCancel(final Context context) {
                if (callback != null) {
                    callback.onCancel(context);
                }
            }

            @Override
            public void onComplete(final Context context, final boolean background, final int result) {
                // Chains only when the main result is 0 and the tools plugin has neither a default
                // copy nor an installed copy. In any other case the main result is reported as is.
                if (result == 0 && !mToolsPlugin.isDefaultPluginInstalled() && !mToolsPlugin.isPluginInstalled()) {
                    Logger.d(LiveCloudPlugin.TAG, "(%s) (%s) checkInstallOrUpdatePlugin not installed", ThreadUtils.getCurThreadName(), mToolsPlugin.getTag());
                    // The same listener serves both downloads. Progress and start of the tools
                    // install are dropped, and its completion reports the tools result together
                    // with the main run's background flag.
                    mToolsPlugin.checkInstallOrUpdatePlugin(context, listener, new PluginCallback() {
                        @Override
                        public void onCancel(Context context) {
                            if (callback != null) {
                                callback.onCancel(context);
                            }
                        }

                        @Override
                        public void onComplete(Context context, boolean toolsBackground, int toolsResult) {
                            if (callback != null) {
                                callback.onComplete(context, background, toolsResult);
                            }
                        }

                        @Override
                        public void onProgress(Context context, int progress) {
                        }

                        @Override
                        public void onStart(Context context) {
                        }
                    });
                } else if (callback != null) {
                    callback.onComplete(context, background, result);
                }
            }

            @Override
            public void onProgress(Context context, int progress) {
                if (callback != null) {
                    callback.onProgress(context, progress);
                }
            }

            @Override
            public void onStart(Context context) {
                if (callback != null) {
                    callback.onStart(context);
                }
            }
        });
    }

    @Override
    public boolean isDefaultPluginInstalled() {
        return super.isDefaultPluginInstalled() && mToolsPlugin.isDefaultPluginInstalled();
    }

    @Override
    public boolean isPluginInstalled() {
        // A default tools copy stands in for an installed one here, while isDefaultPluginInstalled
        // needs both parts to be default copies.
        return super.isPluginInstalled() && (mToolsPlugin.isDefaultPluginInstalled() || mToolsPlugin.isPluginInstalled());
    }

    @Override
    public boolean isPluginValid() {
        return super.isPluginValid() && mToolsPlugin.isPluginValid();
    }

    @Override
    public int loadPlugin() {
        // The tools plugin is handled first. A default copy needs no load; otherwise a missing
        // install returns 14 and a non-zero tools load returns 15, and in both cases the main
        // plugin is never loaded.
        if (!mToolsPlugin.isDefaultPluginInstalled()) {
            if (!mToolsPlugin.isPluginInstalled()) {

                return 14;
            }

            if (mToolsPlugin.loadPlugin() != 0) {

                return 15;
            }
        }

        return super.loadPlugin();
    }

}
