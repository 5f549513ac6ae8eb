/*
 * Reacts to connectivity-change broadcasts while a connection is up. On Wi-Fi it asks
 * UploadManager to start the next upload. On any other connection it warns through
 * MyUploadFragment, but only if uploads are running or have failed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.manager.UploadManager;

import java.util.List;

class ConnectivityReceiver extends BroadcastReceiver {
    final MyUploadFragment fragment;

    ConnectivityReceiver(MyUploadFragment myUploadFragment) {
        this.fragment = myUploadFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Skips broadcasts whose broadcast_clazz extra names MyUploadFragment; a missing extra is
        // null, which never matches, so those broadcasts go on.
        if (!MyUploadFragment.class.getName().equals(intent.getStringExtra("broadcast_clazz"))) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && NetworkUtils.isConnected()) {
                if (NetworkUtils.isWifiConnected()) {
                    UploadManager.getInstance().uploadNext();
                } else if (FragmentStackManager.getInstance().peekTopFragment() instanceof MyUploadFragment) {
                    Logger.debug("byron", "CONNECTIVITY_ACTION ----------------------------------------");
                    List<LocalVideo> uploadingVideos = UploadManager.getInstance().getUploadingVideos();
                    List<LocalVideo> failedVideos = UploadManager.getInstance().getFailedVideos();
                    // Null lists count as empty, and one non-empty list of either kind is enough.
                    if ((uploadingVideos != null && uploadingVideos.size() > 0) || (failedVideos != null && failedVideos.size() > 0)) {
                        this.fragment.showCellularWarning(false, -1);
                    }
                }
            }
        }
    }
}
