// Stand-in for the Qihoo LiveCloud SDK's PluginUpdateHelper: installs a plugin version by handing the host's downloader a directory under the app's files, and keeps which version is installed in the app's preferences. The plugins' native engines are not part of this build, so loading marks an installed plugin loaded without running native code. (com.qihoo.livecloud.plugin.core.PluginUpdateHelper), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.LiveCloudPluginConstant;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class PluginUpdateHelper {
    private static final Set<String> LOADED = new HashSet<>();

    private static SharedPreferences prefs() {
        return PluginConfig.getAppContext().getSharedPreferences("livecloud_plugins", Context.MODE_PRIVATE);
    }

    private static File dirOf(String plugin, String version) {
        return new File(PluginConfig.getAppContext().getFilesDir(), "livecloud_plugins/" + plugin + "/" + version);
    }

    public static int checkInstallOrUpdatePlugin(String plugin, String version, ILiveCloudPlugin.PluginDownloadListener listener,
                                                 final PluginRunningListener running) {
        if (version.equals(getPluginVersion(plugin)) && isPluginInstalled(plugin)) {
            return LiveCloudPluginConstant.RESULT_SUCCESS;
        }
        if (listener == null) {
            return LiveCloudPluginConstant.RESULT_NO_DOWNLOADER;
        }
        File dir = dirOf(plugin, version);
        dir.mkdirs();
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] ok = new boolean[1];
        listener.onDownload(dir, version, new ILiveCloudPlugin.PluginDownloadCallback() {
            @Override
            public boolean isCancelled() {
                return running != null && running.isCancelled();
            }

            @Override
            public void onFailed() {
                done.countDown();
            }

            @Override
            public void onProgress(int progress) {
                if (running != null) {
                    running.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                ok[0] = true;
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return LiveCloudPluginConstant.RESULT_CANCELLED;
        }
        if (running != null && running.isCancelled()) {
            return LiveCloudPluginConstant.RESULT_CANCELLED;
        }
        if (!ok[0]) {
            return LiveCloudPluginConstant.RESULT_DOWNLOAD_FAILED;
        }
        prefs().edit().putString(plugin + ".version", version).putBoolean(plugin + ".installed", true).apply();
        return LiveCloudPluginConstant.RESULT_SUCCESS;
    }

    public static void clearPluginConfig(String plugin) {
        prefs().edit().remove(plugin + ".version").remove(plugin + ".installed").apply();
    }

    public static String getPluginVersion(String plugin) {
        return prefs().getString(plugin + ".version", null);
    }

    public static boolean isDefaultPluginInstalled(String plugin) {
        return prefs().getBoolean(plugin + ".default", false);
    }

    public static void setDefaultPluginInstalled(String plugin, boolean installed) {
        prefs().edit().putBoolean(plugin + ".default", installed).apply();
    }

    public static boolean isPluginInstalled(String plugin) {
        return prefs().getBoolean(plugin + ".installed", false);
    }

    public static synchronized boolean isPluginLoaded(String plugin) {
        return LOADED.contains(plugin);
    }

    public static synchronized int loadPlugin(String plugin) {
        if (!isPluginInstalled(plugin) && !isDefaultPluginInstalled(plugin)) {
            return LiveCloudPluginConstant.RESULT_NOT_INSTALLED;
        }
        LOADED.add(plugin);
        return LiveCloudPluginConstant.RESULT_SUCCESS;
    }

    public static synchronized int removePlugin(String plugin) {
        LOADED.remove(plugin);
        String version = getPluginVersion(plugin);
        if (version != null) {
            File dir = dirOf(plugin, version);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            dir.delete();
        }
        clearPluginConfig(plugin);
        return LiveCloudPluginConstant.RESULT_SUCCESS;
    }
}
