/*
 * Segmented camera recording screen. Each tap on a record button either opens a MuxerWrapper with
 * video and audio encoders or closes it, and each closed segment's output path is appended to
 * segmentPaths. Recording progress is the record button's sweep angle: RecordHandler message 1
 * advances it by angleStep, updates the elapsed time and upload tip, and stops recording once the
 * full 360 degrees is reached. Orientation callbacks set videoRotation, which is passed to the
 * next muxer, and lockOrientation freezes it while recording. mergeVideos concatenates segment
 * files into one MP4 with mp4parser. A battery-low receiver and the keep-screen-on flag are set in
 * createContentView and removed in onDestroyView.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.interfaces.OnFragmentBackListener;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.video.DeviceOrientationHelper;
import com.dorvatro.klmvideo.widget.camera.capture.CameraGLView;
import com.dorvatro.klmvideo.widget.camera.custom.CameraRecordTextView;
import com.dorvatro.klmvideo.widget.camera.custom.CaptureConfig;
import com.dorvatro.klmvideo.widget.camera.encoder.AudioEncoder;
import com.dorvatro.klmvideo.widget.camera.encoder.MediaEncoder;
import com.dorvatro.klmvideo.widget.camera.encoder.MuxerWrapper;
import com.dorvatro.klmvideo.widget.camera.encoder.VideoEncoder;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = false)
public class RecordVideoFragment extends KLMBaseFragment implements DeviceOrientationHelper.OrientationChangeCallback, OnFragmentBackListener {
    /**
     * Request code passed to requestPermissionsIfNeeded in onResume and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_PERMISSIONS = 1001;
    int retryCount = 0;

    CameraGLView cameraView;
    String videoPath;
    MuxerWrapper muxer;
    /**
     * Output paths of finished segments, in recording order; stopRecording appends one per stopped
     * muxer, and scheduleFinish only posts a merge when this list is non-empty.
     */
    List<String> segmentPaths = new ArrayList<>();
    CameraRecordTextView recordButton;
    CameraRecordTextView recordButtonRight;
    boolean isRecording = false;
    ImageView mSwitchCamera;
    ImageView switchCameraRight;


    /**
     * Handler that drives the progress, stop-animation and start-recording messages; it holds the
     * fragment only weakly.
     */
    RecordHandler mHandler = new RecordHandler(this);
    private Bitmap recordBeginBitmap;
    private Bitmap recordNormalBitmap;

    private TextView titleView;
    private TextView tipRight;
    TextView tip;
    ImageView finishButton;
    ImageView finishButtonRight;
    private LinearLayout captureBar;
    private boolean portrait = true;
    private boolean permissionDenied;
    /**
     * Degrees the record ring advances per 100 ms tick, so 360 degrees equals maxRecordMillis. For
     * example, with a 30000 ms limit this is 360 / 300 = 1.2 degrees per tick.
     */
    private final float angleStep = 360.0f / (CaptureConfig.maxRecordMillis / 100.0F);

    MainActivity activity;

    private Dialog permissionDialog;

    /**
     * Main-thread message handler. The record button's angle is the single source of elapsed time:
     * elapsed ms = maxRecordMillis * angle / 360.
     */
    static final class RecordHandler extends Handler {
        WeakReference<RecordVideoFragment> fragmentRef;

        RecordHandler(RecordVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordVideoFragment fragment = fragmentRef.get();
            // The fragment may already be collected while messages are still queued; such messages
            // are dropped.
            if (fragment == null) return;
            switch (msg.what) {
                case 1: // 更新录制进度
                    if (fragment.recordButton != null) {
                        // At a full sweep the segment is stopped and the title is pinned to the
                        // maximum length instead of being recomputed from the angle.
                        if (fragment.recordButton.getAngle() >= 360f) {
                            fragment.stopRecording();
                            fragment.titleView.setText("00:30.0");
                            fragment.tip.setVisibility(View.VISIBLE);
                            fragment.tipRight.setVisibility(View.VISIBLE);
                            fragment.tip.setText("最长录制30秒");
                            fragment.tipRight.setText("最长录制30秒");
                        } else {
                            fragment.titleView.setText(CommonUtils.formatPlaybackTime(CaptureConfig.maxRecordMillis * fragment.recordButton.getAngle() / 360f));
                            fragment.titleView.setVisibility(View.VISIBLE);
                            fragment.finishButton.setVisibility(View.VISIBLE);
                            fragment.finishButtonRight.setVisibility(View.VISIBLE);
                            DecimalFormat df = new DecimalFormat("0");
                            // For the first 5000 ms the tip counts down to when upload becomes
                            // possible: with 2300 ms elapsed, ceil(5 - 2.3) = 3, giving
                            // "3s后可点击上传".
                            if (CaptureConfig.maxRecordMillis * fragment.recordButton.getAngle() / 360f <= 5000) {
                                fragment.tip.setVisibility(View.VISIBLE);
                                fragment.tipRight.setVisibility(View.VISIBLE);
                                fragment.tip.setText(df.format(Math.ceil(5f - CaptureConfig.maxRecordMillis * fragment.recordButton.getAngle() / 360000f)) + "s后可点击上传");
                                fragment.tipRight.setText(df.format(Math.ceil(5f - CaptureConfig.maxRecordMillis * fragment.recordButton.getAngle() / 360000f)) + "s后可点击上传");
                            } else {
                                // After 5 seconds the finish buttons get the shared click listener
                                // and the done icon; until then onBackFragmentPress and initViews
                                // leave them without a listener.
                                fragment.tip.setVisibility(View.GONE);
                                fragment.tipRight.setVisibility(View.GONE);
                                fragment.finishButton.setOnClickListener(fragment.mOnClickListener);
                                fragment.finishButton.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.icon_video_done));

                                fragment.finishButtonRight.setOnClickListener(fragment.mOnClickListener);
                                fragment.finishButtonRight.setBackground(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.icon_video_done));

                            }
                            Drawable drawable;
                            // Whole elapsed seconds taken modulo 2 alternate the title's leading
                            // border between visible and transparent, so it blinks once per
                            // second, e.g. 1.4 s gives 1.4 % 2 = 1.4, the transparent drawable.
                            if ((CaptureConfig.maxRecordMillis * fragment.recordButton.getAngle() / 360000f % 2f) < 1f) {
                                drawable = KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_record_time);
                            } else {
                                drawable = KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.boder_record_time_trans);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            fragment.titleView.setCompoundDrawables(drawable, null, null, null);
                            // Both buttons advance together, but only recordButton's angle is read
                            // for timing and for the stop check above.
                            fragment.recordButton.advanceAngle(fragment.recordBeginBitmap);
                            fragment.recordButtonRight.advanceAngle(fragment.recordBeginBitmap);
                        }
                    }
                    break;
                case 2: // 停止录制动画
                    if (fragment.recordButton != null) {
                        fragment.recordButton.stopRecord();
                        fragment.recordButton.setImageBitmap(fragment.recordNormalBitmap);
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    break;
                case 7: // 开始录制
                    // Goes through the same storage and length checks as a tap.
                    fragment.startRecordingIfAllowed();
                    break;
                default:
                    break;
            }
        }
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecordVideoFragment.java", RecordVideoFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume",
                "com.dorvatro.klmvideo.ui.fragment.RecordVideoFragment", "", "", "", "void"), 456);
    }

    /**
     * If any recording exists (angle above 0) the user must confirm discarding it; otherwise the
     * normal back handling runs directly.
     */
    void confirmDiscard() {
        if (recordButton != null && recordButton.getAngle() > 0) {
            CommonUtils.showReportDialog(getActivity(), "是否放弃当前录制", "取消", "确定", 2, new ConfirmDialogListener3(this));
        } else {
            super.handleBackPress();
        }
    }

    private final View.OnClickListener mOnClickListener = new RecordVideoClickListener(this);

    /**
     * Ignored while CameraGlUtils.previewState is 0. Otherwise it toggles recording; the
     * orientation is locked before starting so videoRotation stays fixed for the new segment.
     */
    final void onRecordClick() {
        if (CameraGlUtils.previewState == 0) return;
        if (isRecording) {
            stopRecording();
        } else {
            if (recordButton.getAngle() < 360) {
                lockOrientation();
                startRecordingIfAllowed();
            } else {
                tip.setVisibility(View.VISIBLE);
                tipRight.setVisibility(View.VISIBLE);
                tip.setText("最长录制30秒");
                tipRight.setText("最长录制30秒");
            }
        }
    }

    private final MediaEncoder.MediaEncoderListener encoderListener = new RecordEncoderListener(this);
    private BroadcastReceiver mReceiver = new BatteryLowReceiver(this);

    MediaScannerConnection mediaScanner;

    /**
     * Connects a MediaScannerConnection for the given path with a MediaScanClient; any exception
     * from creating or connecting is ignored.
     */
    final void scanFile(String path) {
        try {
            mediaScanner = new MediaScannerConnection(getContext(), new MediaScanClient(this, path));
            mediaScanner.connect();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // The body runs in try/finally so FragmentAspectj.onResumeMethod is reached even if
        // super.onResume throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            super.onResume();
            // After a denial in onRequestPermissionsResult, the next resume only clears the flag
            // and does not request permissions again, so returning from the denial dialog does not
            // re-trigger the request.
            if (permissionDenied) {
                permissionDenied = false;
            } else if ((FragmentStackManager.getInstance().peekTopFragment() instanceof RecordVideoFragment)
                    && CommonUtils.requestPermissionsIfNeeded(this, activity, PermissionChecker.permissions, REQUEST_CAMERA_PERMISSIONS)) {
                // Only when this fragment is on top of the fragment stack and
                // requestPermissionsIfNeeded returns true is RecordPermissionRunnable posted, 200
                // ms later.
                mHandler.postDelayed(new RecordPermissionRunnable(this), 200);
            }
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(point);
        }
    }

    @Override
    public void onBackFragmentPress() {
        if (recordButton != null) {
            recordButton.setAngle(0);
            recordButton.setStep(angleStep);
            recordButton.setImageBitmap(recordNormalBitmap);
            recordButtonRight.setAngle(0);
            recordButtonRight.setStep(angleStep);
            recordButtonRight.setImageBitmap(recordNormalBitmap);
            recordButton.setEnabled(true);
        }

        // These lines run even when recordButton is null, unlike the block above.
        recordButtonRight.setEnabled(true);
        finishButton.setEnabled(true);
        finishButtonRight.setEnabled(true);
        mSwitchCamera.setEnabled(true);
        switchCameraRight.setEnabled(true);

        titleView.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        tipRight.setVisibility(View.GONE);
        finishButton.setBackground(activity.getResources().getDrawable(R.drawable.icon_video_done_percent));
        finishButtonRight.setBackground(activity.getResources().getDrawable(R.drawable.icon_video_done_percent));
        finishButton.setOnClickListener(null);
        finishButtonRight.setOnClickListener(null);
    }

    @Override
    public void onFullScreenPlayComplete() {
    }


    @Override
    public void onPause() {
        // Stopping first closes the muxer and records the segment path before the fragment pauses.
        if (isRecording) {
            stopRecording();
        }
        cameraView.postDelayed(new CameraPhotoSaveRunnable(this), 500);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any non-granted result shows the settings dialog and sets permissionDenied so the
            // next onResume skips the request. An empty result array leaves granted true and falls
            // through to checkCameraPermission.
            case REQUEST_CAMERA_PERMISSIONS:
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        showPermissionDialog();
                        permissionDenied = true;
                        break;
                    }
                }
                if (granted) {
                    if (PermissionChecker.checkCameraPermission()) {
                        // With permission confirmed, the camera view is paused and
                        // CameraResumeRunnable is posted 200 ms later.
                        pauseCameraDelayed(200);
                    } else {
                        showPermissionDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    final void showPermissionDialog() {
        // Returns early while a permission dialog is already showing, so repeated denials do not
        // stack dialogs.
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        permissionDialog = CommonUtils.showReportDialog(activity, "拍摄所需权限未授予，请前往权限设置界面授权", "取消", "去设置", 2, new PermissionDialogListener(this));
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_drawerlayout, container, false);
        // activity is taken from the application, not from getActivity, and later lifecycle
        // methods such as onBackFragmentPress and onDestroyView use it.
        activity = KLMApplication.getMainActivity();
        initViews(view);
        // The keep-screen-on flag and the battery-low receiver registered here are cleared and
        // unregistered in onDestroyView; the two methods must stay paired.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        activity.registerReceiver(mReceiver, intentFilter);
        return view;
    }

    /**
     * Concatenates the given MP4 files into outPath in list order. Any file that fails to parse
     * aborts the whole merge before anything is written; errors while appending or writing are
     * only printed.
     */
    public void mergeVideos(ArrayList<String> videos, String outPath) {
        List<Movie> movies = new LinkedList<>();

        try {
            for (String path : videos) {
                movies.add(MovieCreator.build(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        List<Track> videoTracks = new LinkedList<>();
        List<Track> audioTracks = new LinkedList<>();
        for (Movie movie : movies) {
            for (Track track : movie.getTracks()) {
                // Tracks are sorted by their MP4 handler type; tracks of other types are dropped.
                if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }
        }

        Movie result = new Movie();

        try {
            // All audio tracks become one AppendTrack and all video tracks another, each joined in
            // the order of the input list; a kind with no tracks is left out of the result.
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            Container out = new DefaultMp4Builder().build(result);
            // The channel is opened read-write on outPath and closed in finally even if writing
            // the container fails.
            FileChannel fc = new RandomAccessFile(outPath, "rw").getChannel();
            try {
                out.writeContainer(fc);
            } finally {
                fc.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        movies.clear();
    }

    /**
     * Binds the views and shares one click listener across the background, back, record, finish
     * and switch-camera buttons. It hides the right-hand capture bar, decodes the two record icons
     * once for reuse, and sets both rings to angle 0 and angleStep.
     */
    public void initViews(View view) {
        this.orientationHelper = new DeviceOrientationHelper(getContext(), this);
        cameraView = (CameraGLView) view.findViewById(R.id.cameraView);
        view.findViewById(R.id.rl_record_video).setOnClickListener(mOnClickListener);
        titleView = (TextView) view.findViewById(R.id.top_bar_title);
        titleView.setText(CommonUtils.formatPlaybackTime(0));
        titleView.setText(CommonUtils.formatPlaybackTime(0));
        captureBar = (LinearLayout) view.findViewById(R.id.ll_camera_caputure);
        view.findViewById(R.id.ll_camera_caputure_right).setVisibility(View.GONE);
        captureBar.setVisibility(View.VISIBLE);
        tipRight = (TextView) view.findViewById(R.id.tv_finished_tip_right);

        view.findViewById(R.id.rl_top_bar_back).setOnClickListener(mOnClickListener);

        tip = (TextView) view.findViewById(R.id.tv_finished_tip);

        finishButton = (ImageView) view.findViewById(R.id.button_finished);
        finishButtonRight = (ImageView) view.findViewById(R.id.button_finished_right);
        // tip is assigned a second time from the same view id.
        tip = (TextView) view.findViewById(R.id.tv_finished_tip);
        recordButton = (CameraRecordTextView) view.findViewById(R.id.button_capture);
        recordButton.setOnClickListener(mOnClickListener);

        recordButtonRight = (CameraRecordTextView) view.findViewById(R.id.button_capture_right);
        recordButtonRight.setOnClickListener(mOnClickListener);

        //镜头选择
        mSwitchCamera = (ImageView) view.findViewById(R.id.button_ChangeCamera);
        mSwitchCamera.setOnClickListener(mOnClickListener);
        switchCameraRight = (ImageView) view.findViewById(R.id.button_ChangeCamera_right);
        switchCameraRight.setOnClickListener(mOnClickListener);

        recordBeginBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_record_begin);
        recordNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_record_normal);
        Logger.error(CaptureConfig.TAG, "" + angleStep);
        recordButton.setAngle(0);
        recordButton.setStep(angleStep);
        recordButton.setImageBitmap(recordNormalBitmap);

        recordButtonRight.setAngle(0);
        recordButtonRight.setStep(angleStep);
        recordButtonRight.setImageBitmap(recordNormalBitmap);

        // Sets a static mode on CameraGlUtils, so it affects every user of that class, not just
        // this fragment.
        CameraGlUtils.recordMode = 1;
    }

    /**
     * Pauses the GL camera view now and lets CameraResumeRunnable run after the given delay in ms.
     */
    void pauseCameraDelayed(int delayed) {
        cameraView.onPause();
        mHandler.postDelayed(new CameraResumeRunnable(this), delayed);
    }

    private DeviceOrientationHelper orientationHelper;
    private int videoRotation;

    /**
     * 锁定方向，控制录制时屏幕旋转
     */
    public void lockOrientation() {
        if (orientationHelper != null) {
            orientationHelper.lock();
        }
    }

    /**
     * 解锁屏幕方法
     */
    public void unlockOrientation() {
        if (orientationHelper != null) {
            orientationHelper.unlock();
        }
    }

    // 设置旋转角度

    private void setRotation(int degree) {
        // Rotates the switch-camera icon by the given degrees and sets it on mSwitchCamera only;
        // the right-hand button keeps its image. Errors are printed and the icon is left
        // unchanged.
        try {
            Matrix matrix = new Matrix();
            //获取原图bitmap
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_video_turn)).getBitmap();
            matrix.setRotate(degree);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            mSwitchCamera.setImageBitmap(newBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void port2Land() {
        if (!isRecording) {
            captureBar.setVisibility(View.VISIBLE);
            portrait = false;
        }
        setRotation(90);
        cameraView.setRotation(90, 90);
        videoRotation = 90 * 3;
    }

    @Override
    public void reversePort() {
        if (!isRecording) {
            captureBar.setVisibility(View.VISIBLE);
            portrait = true;
        }
        setRotation(180);
        cameraView.setRotation(180, 90);
        // Upside-down portrait records with 180.
        videoRotation = 180;
    }

    @Override
    public void land2Port() {
        if (!isRecording) {
            captureBar.setVisibility(View.VISIBLE);
            portrait = true;
        }
        setRotation(0);
        cameraView.setRotation(0, 90);
        // Normal portrait records with rotation 0.
        videoRotation = 0;
    }

    @Override
    public void reverseLand() {
        if (!isRecording) {
            captureBar.setVisibility(View.VISIBLE);
            portrait = false;
        }
        setRotation(270);
        cameraView.setRotation(270, 90);
        // Reverse landscape records with 90, the mirror of port2Land's 270.
        videoRotation = 90;
    }

    /**
     * Starts a segment only while the ring has not completed its sweep and the second entry of
     * DeviceInfo.getStorageInfo is at least 524288000. If startRecording returns null, no state
     * changes and no capture thread is started.
     */
    public void startRecordingIfAllowed() {
        if (recordButton != null && recordButton.getAngle() < 360) {
            Logger.error("RecordVideoFragment", "" + DeviceInfo.getStorageInfo()[1]);
            if (DeviceInfo.getStorageInfo()[1] < 524288000) {
                tip.setVisibility(View.VISIBLE);
                tipRight.setVisibility(View.VISIBLE);
                tip.setText("存储空间不足");
                tipRight.setText("存储空间不足");
            } else {
                if (startRecording() != null) {
                    isRecording = true;
                    recordButton.setImageBitmap(recordBeginBitmap);
                    recordButtonRight.setImageBitmap(recordBeginBitmap);
                    startCaptureThread();
                }
            }
        } else {
            // A full sweep shows the 30-second limit tip instead of recording.
            if (recordButton != null && recordButton.getAngle() >= 360) {
                tip.setVisibility(View.VISIBLE);
                tipRight.setVisibility(View.VISIBLE);
                tip.setText("最长录制30秒");
                tipRight.setText("最长录制30秒");
            }
        }
    }

    /**
     * Returns the new muxer's output path, or null if setup failed. The video encoder uses the
     * camera view's video size and, like the audio encoder, is built with the muxer and not kept
     * here.
     */
    private String startRecording() {
        Logger.error("RecordVideoFragment", "startRecording:");
        String result = null;
        try {
            muxer = new MuxerWrapper(".mp4", videoRotation);
            float videoWidth = cameraView.getVideoWidth();
            float videoHeight = cameraView.getVideoHeight();
            new VideoEncoder(muxer, encoderListener, (int) videoWidth, (int) videoHeight);
            new AudioEncoder(muxer, encoderListener);
            muxer.prepare();
            muxer.startRecording();
            try {
                // Waits 130 ms after starting before asking canRecord; if the muxer still cannot
                // record it is stopped and discarded and null is returned.
                Thread.sleep(130);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = muxer.getOutputPath();
            if (!muxer.canRecord()) {
                result = null;
                muxer.stopRecording();
                muxer = null;
            }
        } catch (Exception e) {
            // On an exception the result stays null.
            Logger.error("RecordVideoFragment", "startCapture:", e);
        }
        return result;
    }

    void stopRecording() {
        // Returns at once when no muxer is open, so the handler's full-sweep stop, onPause and a
        // second tap cannot stop twice or add a duplicate path.
        if (muxer == null) return;
        recordButton.stopRecord();

        recordButtonRight.stopRecord();
        recordButton.setImageBitmap(recordNormalBitmap);
        recordButtonRight.setImageBitmap(recordNormalBitmap);
        isRecording = false;
        titleView.setVisibility(View.VISIBLE);
        muxer.stopRecording();
        // The path is read before muxer is cleared; this append is what later merging works from.
        segmentPaths.add(muxer.getOutputPath());
        muxer = null;
    }


    public void scheduleStatusCheck() {
        // Posts HideViewRunnable3 to run 2000 ms later on the record handler.
        mHandler.postDelayed(new HideViewRunnable3(this), 2000);
    }

    public void startCaptureThread() {
        Logger.error(CaptureConfig.TAG, "start");
        // Each start creates a new thread running RecordingLoopRunnable for this fragment.
        new Thread(new RecordingLoopRunnable(this)).start();
    }

    /**
     * With at least one segment, posts VideoMergeRunnable with the direct flag 3000 ms later; with
     * no segments nothing is scheduled.
     */
    public void scheduleFinish(boolean direct) {
        if (segmentPaths.size() > 0) {
            mHandler.postDelayed(new VideoMergeRunnable(this, direct), 3000);
        }
    }

    @Override
    public void handleBackPress() {
        // Back presses go through the discard check, which falls back to the default handling when
        // nothing is recorded.
        confirmDiscard();
    }

    @Override
    public void onDestroyView() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
