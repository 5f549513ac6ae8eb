/*
 * Checks runtime permissions in two ways. hasDeniedPermission asks the platform for the granted
 * state of a list of permissions, while checkCameraPermission and checkRecord actually open the
 * camera or microphone and report whether that worked. showPermissionDialog offers a cancel or
 * go-to-settings dialog on the main activity, and PermissionDialogListener handles its buttons.
 */
package com.dorvatro.klmvideo.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.widget.camera.capture.CameraGLView;

import java.lang.reflect.Field;

public class PermissionChecker {
    private final Context mContext;
    /**
     * Public and not final, so every caller shares this one array and can replace it.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public PermissionChecker(Context context) {
        // Keeps only the application context, so an Activity passed in is not held.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The buttons are cancel and go-to-settings; the listener ignores cancel and opens the app
     * settings page on the right button.
     */
    public static void showPermissionDialog(String message) {
        CommonUtils.showReportDialog(KLMApplication.getMainActivity(),
                message,
                "取消",
                "去设置",
                2,
                new PermissionDialogListener());
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(this.mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断相机权限
     */
    public static boolean checkCameraPermission() {
        Camera camera = null;
        try {
            // Opening the camera is the test itself: if open or the parameter round trip throws a
            // RuntimeException, such as when the camera cannot be connected, the method returns
            // false.
            camera = Camera.open(CameraGLView.cameraId);
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            Class cameraClass = camera.getClass();
            // Reads the private mHasPermission flag when the class has it; if there is no such
            // field, opening already succeeded and the camera is reported usable.
            Field field = cameraClass.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            return (Boolean) field.get(camera);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchFieldException e) {
            //反射字段不存在
            e.printStackTrace();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            //释放Camera
            if (camera != null) {
                // Released in finally, so the camera is freed on every return path, including the
                // early ones.
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 视频麦克风权限检测
     */
    public static boolean checkRecord() {
        // Tries a 44.1 kHz stereo 16-bit recording. Permission is judged by the resulting state: a
        // failed start, whether it threw IllegalStateException or not, leaves the state other than
        // RECORDSTATE_RECORDING and returns false.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }
        // Stopped and released before returning true, so the microphone is free again.
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     * Returns true as soon as one permission is denied; null or empty input returns false.
     * Example: CAMERA granted and RECORD_AUDIO denied stops at RECORD_AUDIO and returns true.
     */
    public boolean hasDeniedPermission(String... permissions) {
        boolean isDeniedPermission = false;
        if (permissions != null && permissions.length != 0) {
            for (String permission:permissions) {
                if (this.isPermissionDenied(permission)) {
                    isDeniedPermission = true;
                    break;
                }
            }
        }
        return isDeniedPermission;
    }

}
