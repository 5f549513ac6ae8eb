package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.utils.ToastUtils;

/**
 * On a low-battery broadcast a running recording is stopped, so the segment written so far is
 * kept.
 */
class BatteryLowReceiver extends BroadcastReceiver {
    final RecordVideoFragment fragment;

    BatteryLowReceiver(RecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction()) && fragment.isRecording) {
            fragment.stopRecording();
            ToastUtils.showToast("电量不足，已停止录制");
        }
    }
}
