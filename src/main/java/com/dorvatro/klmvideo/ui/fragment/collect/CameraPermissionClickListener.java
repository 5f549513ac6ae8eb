/*
 * Handles the "take photo" choice of the DetailInfoFragment photo popup. Below Android M it opens
 * the camera directly when one is available. On M and above it asks CommonUtils to request camera
 * and storage permissions with request code 1, and opens the camera only if that call returns
 * true. The popup is dismissed on every path.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class CameraPermissionClickListener implements View.OnClickListener {

    final DetailInfoFragment fragment;
    CameraPermissionClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing;
        // below M with no camera, nothing opens and only the popup closes.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.M
                && CommonUtils.isCameraAvailable()) {
            fragment.openCamera();
        } else {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.M) {
                boolean hasCameraPermission = CommonUtils.requestPermissionsIfNeeded(
                        fragment,
                        fragment.activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                if (hasCameraPermission) {
                    fragment.openCamera();
                }
            }
        }
        fragment.photoPopup.dismiss();
    }
}
