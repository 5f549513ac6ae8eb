package com.dorvatro.klmvideo.widget.camera.capture;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.camera.encoder.VideoEncoder;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

import java.util.List;

/**
 * Camera preview of the record pages. onResume opens camera cameraId (0 back, 1 front, as the
 * stored cameraPhotoMode says) and shows its preview; while a VideoEncoder is set, every preview
 * frame is passed to it. onPause releases the camera. Where there is no camera (none counted, or
 * it cannot be opened) the view stays empty and previewState stays 0, so recording is not offered.
 */
public class CameraGLView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraGLView";
    private static final int PREFERRED_WIDTH = 1280;
    private static final int PREFERRED_HEIGHT = 720;

    /** Camera to open: 0 is the back camera, 1 the front one. */
    public static int cameraId = 0;
    /** Camera last used on the record page, restored from settings before onResume. */
    public static int cameraPhotoMode = 0;

    private Camera camera;
    private boolean resumed;
    private boolean hasSurface;
    private int videoWidth = PREFERRED_WIDTH;
    private int videoHeight = PREFERRED_HEIGHT;
    private int rotation;
    private int displayOrientation = 90;
    private int scaleMode;
    private volatile VideoEncoder videoEncoder;

    public CameraGLView(Context context) {
        this(context, null);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        cameraId = cameraPhotoMode;
        CameraGlUtils.numberOfCameras = Camera.getNumberOfCameras();
        if (hasSurface) startPreview();
    }

    public void onPause() {
        resumed = false;
        stopPreview();
    }

    /** Opens camera id instead of the current one (the preview restarts on it). */
    public void switchCamera(int id) {
        if (CameraGlUtils.numberOfCameras > 0 && id >= CameraGlUtils.numberOfCameras) return;
        cameraId = id;
        if (resumed && hasSurface) {
            stopPreview();
            startPreview();
        }
    }

    /**
     * rotation: how the device is turned (0, 90, 180, 270); displayOrientation: how the preview
     * is turned on screen.
     */
    public void setRotation(int rotation, int displayOrientation) {
        this.rotation = rotation;
        this.displayOrientation = displayOrientation;
        if (camera != null) {
            try {
                camera.setDisplayOrientation(displayOrientation);
            } catch (RuntimeException e) {
                Logger.e(TAG, "setDisplayOrientation failed", e);
            }
        }
    }

    /** 0 keeps the preview's aspect ratio inside the view; other modes fill the view. */
    public void setScaleMode(int mode) {
        scaleMode = mode;
        requestLayout();
    }

    public void setVideoEncoder(VideoEncoder encoder) {
        videoEncoder = encoder;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private void startPreview() {
        if (camera != null) return;
        if (CameraGlUtils.numberOfCameras <= 0) {
            CameraGlUtils.previewState = 0;
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                videoWidth = size.width;
                videoHeight = size.height;
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            CameraGlUtils.previewState = 1;
            requestLayout();
        } catch (Exception e) {
            Logger.e(TAG, "camera start failed", e);
            stopPreview();
        }
    }

    private void stopPreview() {
        // previewState is shared by the pages' camera views: only the view holding the camera clears it.
        if (camera != null) {
            CameraGlUtils.previewState = 0;
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                Logger.e(TAG, "camera stop failed", e);
            }
            camera.release();
            camera = null;
        }
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) return null;
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - PREFERRED_WIDTH) + Math.abs(size.height - PREFERRED_HEIGHT);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        VideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            encoder.encodeFrame(data);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleMode != 0 || videoWidth <= 0 || videoHeight <= 0) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The preview is turned by displayOrientation, so 90/270 swap its sides.
        boolean turned = displayOrientation % 180 != 0;
        float aspect = turned ? (float) videoHeight / videoWidth : (float) videoWidth / videoHeight;
        if (width > 0 && height > 0) {
            if (width / (float) height > aspect) {
                width = (int) (height * aspect);
            } else {
                height = (int) (width / aspect);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        stopPreview();
    }
}
