/*
 * Background service that watches the clipboard for links to supported video sites and shows the
 * copied text in a float window. onCreate installs a ServiceClipboardListener and registers a
 * MainProcessReceiver for "broadcast_main_process_changed" on the application context, and
 * onDestroy removes both. The listener calls back into getSupportSites and showFloatWindow.
 */
package com.dorvatro.klmvideo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.permission.FloatWindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 监听剪贴版变化，得到影视网站信息
 */

public class KLMKPService extends Service {
    /**
     * Read only through getSupportSites, which fills it lazily from preferences.
     */
    List<String> supportSites = new ArrayList<>();
    /**
     * Created by the field initializer, so onCreate registers and onDestroy unregisters the same
     * instance.
     */
    private BroadcastReceiver mReceiver = new MainProcessReceiver(this);
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mClipListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("andke", "KLMKPService create");
        setupClipboardListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_main_process_changed");
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("andke", "KLMKPService start");
        // START_STICKY lets the system recreate the service after it is killed, so onCreate runs
        // again and reinstalls the clipboard listener and receiver.
        return START_STICKY;
    }

    private void setupClipboardListener() {
        KLMApplication context = KLMApplication.getInstance();
        //获取 ClipboardManager
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When getSystemService returns null, the service stops itself and mClipboardManager stays
        // null; onDestroy checks for that before removing the listener.
        if (null == clipboardManager) {
            Logger.error("andke", "require CLIPBOARD_SERVICE failed, stop service");
            //若无法获取剪贴板服务则停止读取服务
            this.stopSelf();
            return;
        }
        //设置 PrimaryClipChangedListener
        mClipboardManager = clipboardManager;
        mClipListener = new ServiceClipboardListener(this,clipboardManager);
        clipboardManager.addPrimaryClipChangedListener(mClipListener);
        Logger.debug("andke", "clipboard listener is set!");
    }

    final void showFloatWindow(String url) {
        // Without overlay permission the request is only logged as an error: no window is shown
        // and no permission prompt appears.
        if (!FloatWindowManager.getInstance()
                .checkOverlayPermission(KLMApplication.getInstance())) {
            Logger.error("andke", "No float window permission...");
            return;
        }

        FloatWindowManager.getInstance().showFloatText(KLMApplication.getInstance(), url);
    }

    final List<String> getSupportSites() {
        // The preference holds a comma-separated list: "a.com,b.com" becomes ["a.com", "b.com"].
        // An empty or missing value splits to [""], which has size 1, so after the first call the
        // list is never empty and the preference is not read again.
        if (supportSites.size() == 0) {
            final String supportSiteConfig = AccountManager.getSpUtils().getString("klm_key_support_site", "");
            supportSites = Arrays.asList(supportSiteConfig.split(","));
        }
        return supportSites;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("andke", "clipboard listener service stopped");
        if (mClipboardManager != null && mClipListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(mClipListener);
        }
        // unregisterReceiver throws if the receiver is not registered, for example after a second
        // onDestroy, so the exception is swallowed.
        try {
            KLMApplication.getInstance().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            // ignore
        }
    }
}
