/*
 * Keeps one install or update task per plugin name in a singleton and answers status questions by
 * delegating to PluginUpdateHelper. checkInstallOrUpdatePlugin either joins a running task's
 * callbacks or starts a new AsyncTask. That task retries the helper in the background and relays
 * start, progress, completion or cancellation to every registered callback on the UI thread. It
 * then clears its PluginTask entry so the next request starts fresh; entries stay in the map and
 * are reused across runs.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.plugin.core.PluginConfig;
import com.qihoo.livecloud.plugin.core.PluginRunningListener;
import com.qihoo.livecloud.plugin.core.PluginUpdateHelper;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveCloudPlugin {

    static final String TAG = "LiveCloudPlugin";

    /**
     * One map entry per plugin. running is true from task start until the task's completion or
     * cancellation clears it, and task is the live AsyncTask or null.
     */
    private class PluginTask {

        public String plugin;

        public Task task;

        public AtomicBoolean running = new AtomicBoolean(false);

    }

    private class Task extends AsyncTask<String, Integer, Integer> {

        private Context context;

        private String plugin;

        private ILiveCloudPlugin.PluginDownloadListener listener;

        /**
         * A HashSet, so registering the same callback twice delivers each event once. It is locked
         * on itself for every add, remove and iteration.
         */
        private Set<LiveCloudPluginCallback> callbacks;

        private AtomicBoolean background;

        /**
         * A null first callback is skipped; later callbacks join through addCallback.
         */
        public Task(Context context, String plugin, ILiveCloudPlugin.PluginDownloadListener listener, LiveCloudPluginCallback callback) {
            this.context = context;
            this.plugin = plugin;
            this.background = new AtomicBoolean(false);
            this.listener = listener;
            this.callbacks = new HashSet<LiveCloudPluginCallback>();

            if (callback != null) {
                synchronized (callbacks) {
                    this.callbacks.add(callback);
                }
            }
        }

        /**
         * Resets the shared entry rather than removing it, so checkInstallOrUpdatePlugin sees
         * running as false and builds a new Task for the next request.
         */
        private void clear() {
            PluginTask pluginTask = mPluginTasks.get(plugin);
            if (pluginTask != null) {
                pluginTask.running.set(false);
                pluginTask.task = null;
            }
        }

        public void addCallback(LiveCloudPluginCallback callback) {
            if (callback != null) {
                synchronized (callbacks) {
                    callbacks.add(callback);
                }
            }
        }

        public void background(boolean background) {
            this.background.set(background);
        }

        private static final int RETRY_MAX = 3;

        @Override
        protected Integer doInBackground(String... params) {
            String plugin = params[0];
            String version = params[1];

            int result = 0;
            // Calls the helper up to RETRY_MAX times and stops early on result 0 or 1; the
            // listener gives the helper this task's isCancelled and a way to publish progress.
            // Example: results 5, 5, 5 leave 5 after three tries.
            for (int i = 0; i < RETRY_MAX; ++i) {
                result = PluginUpdateHelper.checkInstallOrUpdatePlugin(plugin, version, listener, new PluginRunningListener() {
                    @Override
                    public boolean isCancelled() {
                        return Task.this.isCancelled();
                    }

                    @Override
                    public void onProgress(int progress) {
                        publishProgress(progress);
                    }
                });
                if (result == 0 || result == 1) {
                    break;
                }
            }

            // A failed attempt still counts as success while an installed copy remains.
            if (result != 0 && isPluginInstalled(plugin)) {
                result = 0;
            }

            // Clearing runs only for results other than 0 and 1, so a failure turned into 0 above
            // keeps its config.
            if (result != 0 && result != 1) {
                PluginUpdateHelper.clearPluginConfig(plugin);
            }

            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            synchronized (callbacks) {
                for (LiveCloudPluginCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onCancel(context, plugin);
                    }
                }
            }
            clear();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            synchronized (callbacks) {
                for (LiveCloudPluginCallback callback : callbacks) {
                    if (callback != null) {
                        // background reflects any backgroundInstallOrUpdatePlugin call made while
                        // the task ran.
                        callback.onComplete(context, plugin, background.get(), result);
                    }
                }
            }
            clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            synchronized (callbacks) {
                for (LiveCloudPluginCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onStart(context, plugin);
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            synchronized (callbacks) {
                for (LiveCloudPluginCallback callback : callbacks) {
                    if (callback != null) {
                        // Only the first value is used; doInBackground publishes one value per
                        // progress report from the helper.
                        callback.onProgress(context, plugin, values[0]);
                    }
                }
            }
        }

        public void removeCallback(LiveCloudPluginCallback callback) {
            if (callback != null) {
                synchronized (callbacks) {
                    callbacks.remove(callback);
                }
            }
        }

    }

    private static LiveCloudPlugin sLiveCloudPlugin = null;

    private Map<String, PluginTask> mPluginTasks;

    /**
     * Runs once, on the first getInstance call, and initialises PluginConfig with the context held
     * by Stats.
     */
    private LiveCloudPlugin() {
        mPluginTasks = new HashMap<String, PluginTask>();
        PluginConfig.init(Stats.getContext());
    }

    public static synchronized LiveCloudPlugin getInstance() {
        if (sLiveCloudPlugin == null) {
            sLiveCloudPlugin = new LiveCloudPlugin();
        }
        return sLiveCloudPlugin;
    }

    public void backgroundInstallOrUpdatePlugin(String plugin) {
        Logger.d(TAG, "(%s) (%s) backgroundInstallOrUpdatePlugin", ThreadUtils.getCurThreadName(), plugin);

        PluginTask pluginTask = mPluginTasks.get(plugin);
        if (pluginTask != null && pluginTask.task != null && pluginTask.running.get()) {
            pluginTask.task.background(true);
        }
    }

    public void cancelInstallOrUpdatePlugin(String plugin) {
        Logger.d(TAG, "(%s) (%s) cancelInstallOrUpdatePlugin", ThreadUtils.getCurThreadName(), plugin);

        PluginTask pluginTask = mPluginTasks.get(plugin);
        // cancel(true) may interrupt the background thread, and callbacks then receive onCancel
        // through onCancelled.
        if (pluginTask != null && pluginTask.task != null && pluginTask.running.get()) {
            pluginTask.task.cancel(true);
        }
    }

    public int checkInstallOrUpdatePlugin(Context context, String plugin, String version, ILiveCloudPlugin.PluginDownloadListener listener, LiveCloudPluginCallback callback) {
        Logger.d(TAG, "(%s) (%s) checkInstallOrUpdatePlugin, version=%s", ThreadUtils.getCurThreadName(), plugin, version);

        // A running entry takes on the new callback and returns 12 without starting a second task.
        // The new version and listener are ignored for that run.
        PluginTask pluginTask = mPluginTasks.get(plugin);
        if (pluginTask != null && pluginTask.running.get()) {
            if (pluginTask.task != null) {
                pluginTask.task.addCallback(callback);
            }
            return 12;
        }

        if (pluginTask == null) {
            pluginTask = new PluginTask();
            mPluginTasks.put(plugin, pluginTask);
        }

        // running is set before execute, so a request that arrives right after sees this task. The
        // task reads plugin and version as params[0] and params[1].
        pluginTask.plugin = plugin;
        pluginTask.running.set(true);
        pluginTask.task = new Task(context, plugin, listener, callback);
        pluginTask.task.execute(plugin, version);
        return 0;
    }

    public void checkUninstallPlugin(String plugin, String version) {
        String oldVersion = PluginUpdateHelper.getPluginVersion(plugin);
        Logger.d(TAG, "(%s) (%s) checkUninstallPlugin, newVersion=%s, oldVersion=%s", ThreadUtils.getCurThreadName(), plugin, version, oldVersion != null ? oldVersion : "");

        // Removes the install only when a version is stored and differs from the requested one,
        // ignoring case. Stored "1.0" against "1.1" removes; "1.0" against "1.0", or nothing
        // stored, keeps it.
        if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equalsIgnoreCase(version)) {
            removePlugin(plugin);
        }
    }

    public String getPluginVersion(String plugin) {
        return PluginUpdateHelper.getPluginVersion(plugin);
    }

    public boolean isDefaultPluginInstalled(String plugin) {
        return PluginUpdateHelper.isDefaultPluginInstalled(plugin);
    }

    public boolean isPluginInstalled(String plugin) {
        return PluginUpdateHelper.isPluginInstalled(plugin);
    }

    public boolean isPluginLoaded(String plugin) {
        return PluginUpdateHelper.isPluginLoaded(plugin);
    }

    public boolean isPluginValid(String plugin) {
        // A default copy is valid on its own; otherwise the plugin must be both installed and
        // loaded.
        return isDefaultPluginInstalled(plugin) || (isPluginInstalled(plugin) && isPluginLoaded(plugin));
    }

    public int loadPlugin(String plugin) {
        return PluginUpdateHelper.loadPlugin(plugin);
    }

    public int removePlugin(String plugin) {
        int result = PluginUpdateHelper.removePlugin(plugin);

        Logger.d(TAG, "(%s) (%s) removePlugin, result=%d", ThreadUtils.getCurThreadName(), plugin, result);

        return result;
    }

    public void setDefaultPluginInstalled(String plugin, boolean install) {
        Logger.d(TAG, "(%s) (%s) setDefaultPluginInstalled, install=%b", ThreadUtils.getCurThreadName(), plugin, install);

        PluginUpdateHelper.setDefaultPluginInstalled(plugin, install);
    }

}
