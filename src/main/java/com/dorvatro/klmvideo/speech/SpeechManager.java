/*
 * Drives a push-to-talk voice comment. startSpeech checks the recognizer and permissions, pauses
 * the video, configures the iFlytek recognizer, starts a ten-second countdown on the main-thread
 * handler and begins listening. appendResult stores result pieces keyed by their sn field.
 * finishRecognition joins them into an AudioComment, which is content-checked, uploaded and parsed
 * through CommentUploadCallback, UploadCallback and ParseUploadResultTask. stop and cancel end
 * listening, resume playback the user did not pause and report onSpeechEnd. The package-private
 * fields are shared with those helpers, and init must run before startSpeech.
 */
package com.dorvatro.klmvideo.speech;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ResultTextParser;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.request.CheckCommentContentRequest;
import com.dorvatro.klmvideo.resultbean.AudioComment;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoView;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {

    private static SpeechManager sInstance = null;
    // 识别对象
    SpeechRecognizer recognizer;

    // 用HashMap存储听写结果
    HashMap<String, String> resultMap = new LinkedHashMap<>();

    // 引擎类型
    private String engineType = SpeechConstant.TYPE_CLOUD;

    /**
     * Receives the initialization result when init creates the recognizer.
     */
    private InitListener mInitListener = new SpeechInitListener(this);

    /**
     * Set true by startSpeech and stop. Cleared by cancel, and by stop when the recording lasted
     * under one second.
     */
    boolean recording;

    /**
     * Callback of the current session. Each startSpeech replaces it, and stop, cancel and the
     * timeout task call its onSpeechEnd.
     */
    SpeechCallBack mCallBack;

    /**
     * Both tasks are created once and reused. That lets removeCallbacks with the same instance
     * cancel a pending post before it is posted again.
     */
    private Runnable hideTipRunnable = new ResetControllersTask(this);
    private Runnable countdownRunnable = new ListenTimeoutTask(this);
    // 监听超时前剩余的秒数
    int mCount = 10;

    /**
     * Bound to the main looper, so every posted task and tip change runs on the UI thread,
     * whichever thread posts it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared when a session starts; set by stop and cancel.
     */
    boolean stopped;

    /**
     * Shows the text on whichever of the small-screen and full-screen controllers is visible and
     * schedules the tip to hide after two seconds. Removing the pending hide first gives a new tip
     * a full two seconds. If neither controller is shown, nothing is displayed.
     */
    final void showTip(String text) {
        SmallScreenControllerView controllerView = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        if (controllerView.isShown()) {
            mHandler.removeCallbacks(hideTipRunnable);
            controllerView.showAudioError(text);
            mHandler.postDelayed(hideTipRunnable, 2000);
        }
        FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
        if (fullScreenController.isShown()) {
            mHandler.removeCallbacks(hideTipRunnable);
            fullScreenController.showAudioError(text);
            mHandler.postDelayed(hideTipRunnable, 2000);
        }
    }

    /**
     * Clears the press and listening flags on all three controllers. Used when startSpeech gives
     * up before listening, so no controller stays in the pressed state.
     */
    private void resetControllers() {
        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).longPressActive = false;
        VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity()).longPressed = false;
        VideoPlayerManager.getInstance().getVerticalScreenController(KLMApplication.getMainActivity()).listening = false;
    }

    private SpeechManager() {

    }

    /**
     * Creates the single instance on first use. The second null check inside the lock keeps two
     * threads that both saw null from creating two instances.
     */
    public static SpeechManager getInstance() {
        if (sInstance == null) {
            synchronized (SpeechManager.class) {
                if (sInstance == null) {
                    sInstance = new SpeechManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 对语音听写进行参数设置
     */
    private void configureRecognizer() {
        // Clears previously set parameters before the ones below are applied.
        recognizer.setParameter(SpeechConstant.PARAMS, null);

        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, "10000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");

        // 设置音频保存格式和路径
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // finishRecognition puts the same path into the AudioComment, so the uploaded file is this
        // session's recording.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        // Setting ASR_PTT again replaces the earlier "0", so results come back with punctuation.
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
    }

    /**
     * Posts a new HideControllersTask half a second later; stop and cancel call this after
     * resuming playback.
     */
    final void hideControllersDelayed() {
        mHandler.postDelayed(new HideControllersTask(this), 500);
    }

    /**
     * Probes the microphone by starting a 44.1 kHz stereo 16-bit AudioRecord. If recording does
     * not actually begin, the permission is treated as missing. The recorder is released on both
     * paths.
     */
    public static boolean hasRecordPermission() {
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Logger.debug("alex", "没有录音权限。");
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        Logger.debug("alex", "有录音权限。");
        return true;
    }

    /**
     * 语音识别
     */
    public void init() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        recognizer = SpeechRecognizer.createRecognizer(KLMApplication.getMainActivity(), mInitListener);
    }

    /**
     * Parses the text of one recognizer result and stores it under that result's sn value. Because
     * resultMap is a LinkedHashMap, finishRecognition reads pieces in first-insert order, and a
     * repeated sn replaces the earlier text without moving it. If the JSON cannot be parsed, the
     * text is stored under a null key.
     */
    final void appendResult(RecognizerResult results) {
        Logger.debug("alex", "printResult():=================================================================");
        String text = ResultTextParser.parseResultText(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);
    }

    /**
     * Sends the comment words for a content check; CommentUploadCallback uploads the audio only
     * when that check succeeds. The callback is set on the shared bean loader before loadHttp so
     * the response reaches it.
     */
    private void uploadComment(final AudioComment comment, final SpeechCallBack callBack) {
        IBeanLoader iBeanLoader = KLMApplication.getBeanLoader();
        iBeanLoader.setCallback(new CommentUploadCallback(this, comment, callBack));
        iBeanLoader.loadHttp(new CheckCommentContentRequest(comment.words));
    }

    /**
     * Joins the stored pieces in order and, if any text results, builds and submits an
     * AudioComment. An empty result only shows a tip, and the callback is not called here.
     */
    final void finishRecognition(String vid, String commentId, int audioPublishTime, SpeechCallBack callBack) {
        Logger.debug("alex", "vid = " + vid);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        Logger.debug("alex", "comment = " + resultBuffer.toString());
        if (TextUtils.isEmpty(resultBuffer.toString())) {
            showTip("无法识别，请重试");
            return;
        }
        AudioComment audioComment = new AudioComment();
        audioComment.videoId = vid;
        // Clamps the length to 0..10 seconds and uses 2 for negative values: 15 gives 10, 7 gives
        // 7, and -3 gives 2.
        if (audioPublishTime > 10) {
            audioComment.audioLength = 10;
        } else if (audioPublishTime >= 0) {
            audioComment.audioLength = audioPublishTime;
        } else {
            audioComment.audioLength = 2;
        }
        audioComment.audioFilePath = Environment.getExternalStorageDirectory() + "/msc/iat.wav";
        // Words longer than 40 characters are cut to the first 40 with "..." appended, so a
        // 50-character result becomes 43 characters.
        audioComment.words = resultBuffer.toString().length() > 40 ? resultBuffer.toString().substring(0, 40) + "..." : resultBuffer.toString();
        audioComment.userId = AccountManager.getUserId();
        audioComment.commentId = commentId;
        // Records the player position at which the comment was made.
        audioComment.videoPosition = VideoView.getVideoView().getCurrentPosition();
        uploadComment(audioComment, callBack);
    }

    // 用来计算开始录音到用户释放手指的间隔时间，小于 1s 就认为太短
    long[] recordStartTime = new long[1];

    /**
     * Request code used when asking for the storage and microphone permissions.
     */
    public static final int REQUEST_CODE_READ_PERMISSIONS = 1;

    /**
     * Below Android 6.0 this returns true. Otherwise it returns what
     * CommonUtils.requestPermissionsIfNeeded gives for the three permissions, requested through
     * the top fragment.
     */
    private boolean checkPermissions() {

        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.M) {//6.0才用动态权限
            return true;
        }
        return CommonUtils.requestPermissionsIfNeeded(
                FragmentStackManager.getInstance().peekTopFragment(),
                KLMApplication.getMainActivity(), permissions, REQUEST_CODE_READ_PERMISSIONS
        );
    }

    /**
     * The checks run in order: the recognizer must exist (init), then the runtime permissions,
     * then the real microphone probe. Each early return resets the controller flags so the UI does
     * not stay in the listening state.
     */
    public void startSpeech(String vid, String commentId, SpeechCallBack callback) {
        if (recognizer == null) {
            resetControllers();
            return;
        }

        if (!checkPermissions()) {
            resetControllers();
            return;
        }
        if (!hasRecordPermission()) {
            resetControllers();
            PermissionChecker.showPermissionDialog("您已拒绝读取麦克风权限，请到应用权限中打开");
            return;
        }
        // Releases the audio player before a new recording begins.
        AudioPlayer.getInstance().release();
        stopped = false;
        recording = true;
        mCallBack = callback;
        // 设置参数
        configureRecognizer();
        // Removes any countdown still pending from an earlier session and restarts it at 10, so
        // the timeout counts from this press.
        mHandler.removeCallbacks(countdownRunnable);
        mCount = 10;
        mHandler.post(countdownRunnable);
        VideoView videoView = VideoView.getVideoView();
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        recognizer.startListening(new SpeechRecognizerListener(this, callback, vid, commentId, videoView));
    }

    /**
     * Ends the session with recording cleared. Playback resumes only if the player is in a
     * playback state, not playing, and not paused or completed by the user. The callback hears
     * onSpeechEnd before the recognizer stops.
     */
    public void cancel() {
        stopped = true;
        recording = false;
        VideoView videoView = VideoView.getVideoView();
        if (!videoView.isPlaying() &&
                videoView.isInPlaybackState() &&
                !videoView.isUserPausedOrCompleted()) {
            videoView.start();
            hideControllersDelayed();
        }
        if (mCallBack != null) {
            mCallBack.onSpeechEnd();
        }
        recognizer.stopListening();
    }

    /**
     * Works like cancel, but leaves recording true unless less than 1000 ms have passed since
     * recordStartTime[0]. For example, a release 600 ms after the start shows the too-short tip
     * and clears recording.
     */
    public void stop() {
        stopped = true;
        recording = true;
        if ((System.currentTimeMillis() - recordStartTime[0]) < 1000) {
            showTip("录音时间太短");
            recording = false;
        }
        VideoView videoView = VideoView.getVideoView();
        if (!videoView.isPlaying() &&
                videoView.isInPlaybackState() &&
            !videoView.isUserPausedOrCompleted()) {
            videoView.start();
            hideControllersDelayed();
        }
        if (mCallBack != null) {
            mCallBack.onSpeechEnd();
        }
        recognizer.stopListening();
    }
}
