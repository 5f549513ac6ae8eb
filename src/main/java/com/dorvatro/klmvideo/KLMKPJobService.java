/*
 * Job service for the job that initJobService schedules. onStartJob and onStopJob both return
 * false, so the job does no work and is never rescheduled. onCreate adds a clipboard listener and
 * registers a receiver for "broadcast_main_process_changed" on the application context. onDestroy
 * removes both. The package-private float-window and supported-site helpers are available to those
 * listeners.
 */
package com.dorvatro.klmvideo;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.permission.FloatWindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KLMKPJobService extends JobService {

    /**
     * Built with this service when the instance is created. It is registered in onCreate and
     * unregistered in onDestroy, where a failure to unregister is ignored.
     */
    private BroadcastReceiver mReceiver = new JobMainProcessReceiver(this);

    private ClipboardManager mClipboard;
    private ClipboardManager.OnPrimaryClipChangedListener mClipListener;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the system the job's work is already done, so it ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the system does not reschedule the job when it is stopped.
        return false;
    }

    final void showFloatWindow(String content) {
        // Without overlay permission it only logs and shows nothing.
        if (!FloatWindowManager.getInstance().checkOverlayPermission(KLMApplication.getInstance())) {
            Logger.error("andke", "No float window permission...");
            return;
        }
        FloatWindowManager.getInstance().showFloatText(KLMApplication.getInstance(), content);
    }

    List<String> supportSites = new ArrayList<>();
    final List<String> getSupportSites() {
        // Loaded lazily from the comma-separated "klm_key_support_site" preference; "a.com,b.com"
        // gives [a.com, b.com]. An empty preference gives a list holding one empty string, so its
        // size is 1 and it is never reloaded. The list from Arrays.asList is fixed-size.
        if (supportSites.size() == 0) {
            supportSites = Arrays.asList(AccountManager.getSpUtils().getString("klm_key_support_site", "").split(","));
        }
        return supportSites;
    }

    private void registerClipboardListener() {
        ClipboardManager cmb = (ClipboardManager) KLMApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the service stops itself. onCreate still goes on to register
        // the broadcast receiver.
        if (cmb == null) {
            Logger.error("andke", "require CLIPBOARD_SERVICE failed, stop service");
            stopSelf();
            return;
        }
        mClipboard = cmb;
        mClipListener = new JobClipboardListener(this, cmb);
        cmb.addPrimaryClipChangedListener(mClipListener);
        Logger.debug("andke", "clipboard listener is set!");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("andke", "KLMKPService create");
        registerClipboardListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_main_process_changed");
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("andke", "clipboard listener service stopped");
        // Both fields are null when onCreate found no clipboard, so the listener is removed only
        // if it was added.
        if (mClipboard != null && mClipListener != null) {
            mClipboard.removePrimaryClipChangedListener(mClipListener);
        }
        try {
            KLMApplication.getInstance().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("andke", "KLMKPService start");
        // START_STICKY asks the system to recreate the service after its process is killed.
        return Service.START_STICKY;
    }

}
