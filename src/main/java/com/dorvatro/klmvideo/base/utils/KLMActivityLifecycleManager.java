/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. It tells an OnTaskSwitchListener when that count moves between zero and one. A single
 * instance is created lazily and registered for activity callbacks on the application given to the
 * first getInstance call.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorvatro.klmvideo.base.Logger;

public class KLMActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {


    private static KLMActivityLifecycleManager instance;

    private OnTaskSwitchListener taskSwitchListener;

    /**
     * Started-minus-stopped count. Starting A (0 to 1) signals foreground, and starting B (1 to 2)
     * is silent. Stopping A (2 to 1) is silent, and stopping B (1 to 0) signals background.
     */
    public int mCount = 0;

    private boolean foreground = true;

    public static KLMActivityLifecycleManager getInstance(Application application) {
        if (instance == null) {
            instance = new KLMActivityLifecycleManager();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }


    public void setTaskSwitchListener(OnTaskSwitchListener taskSwitchListener) {
        this.taskSwitchListener = taskSwitchListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("byron", "onActivityStarted();");
        // The post-increment compares the old value, so only the first started activity triggers
        // the switch. The foreground flag changes here only when a listener is set.
        if (mCount++ == 0) {
            if (taskSwitchListener != null) {
                foreground = true;
                taskSwitchListener.onTaskSwitchToForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug("byron", "onActivityStopped();");
        if (--mCount == 0) {
            if (taskSwitchListener != null) {
                foreground = false;
                taskSwitchListener.onTaskSwitchToBackground();
            }
        }
    }


    /**
     * Forces the background state without touching mCount, so foreground is reported again only
     * when a start brings the count up from zero.
     */
    public void onTaskSwitchToBackground() {
        foreground = false;
        if (taskSwitchListener != null) {
            taskSwitchListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface OnTaskSwitchListener {

        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();

    }

}
