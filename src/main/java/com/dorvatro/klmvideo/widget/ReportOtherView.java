/*
 * Full-screen white overlay for reporting a video under the OTHER accusation type with free text.
 * On construction it inflates its layout and wires up the back and submit buttons, a character
 * counter and a back-key listener. It opens the keyboard 300 ms later. Submitting non-empty text
 * shows a success toast, sends the report for the video given by setVideoInfo, resumes playback
 * and removes the overlay. Back only resumes playback and dismisses. Every click is also passed to
 * the analytics aspect.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.AddVideoAccusationRequest;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReportOtherView extends FrameLayout implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private Video video;
    int charCount;
    EditText mEditText;

    static {
        preClinit();
    }

    public ReportOtherView(@NonNull Context context) {
        this(context, null);
    }

    public ReportOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportOtherView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private static void preClinit() {
        Factory factory = new Factory("ReportOtherView.java", ReportOtherView.class);
        // Created once when the class loads; each click only wraps it in a new per-call join
        // point.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.ReportOtherView", "android.view.View", "v", "", "void"), 112);
    }

    final void dismiss() {
        // The keyboard is hidden first, and then the overlay is detached from the activity's
        // content frame, where it is expected to have been added.
        KeyboardUtils.hideSoftInput(mEditText);
        ((ViewGroup) VideoPlayerManager.getActivity(getContext()).findViewById(android.R.id.content)).removeView(this);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.report_other_view, this);
        // Opaque white, so nothing behind the overlay shows through.
        setBackgroundColor(Color.WHITE);
        findViewById(R.id.report_other_back_img).setOnClickListener(this);
        findViewById(R.id.report_other_submit).setOnClickListener(this);
        TextView charCountText = (TextView) findViewById(R.id.report_other_char_count_text);
        mEditText = (EditText) findViewById(R.id.report_other_edit_text);
        this.mEditText.addTextChangedListener(new ReportOtherViewTextCounter(this, charCountText));
        this.mEditText.setOnKeyListener(new ReportOtherViewKeyBackListener(this));
        // Posted for later rather than run in the constructor, where the view isn't attached to a
        // window yet.
        postDelayed(new ReportOtherViewShowKeyboardRunnable(this), 300);
    }

    final void restoreVideoPlayback() {
        VideoView videoView = VideoView.getVideoView();
        // Only a player that is in a playback state, and that the user didn't pause and that
        // didn't finish, is resumed. A user's own pause survives the report screen.
        if (videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
            videoView.start();
        }
        SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        // Each controller is refreshed only while it is attached to a parent, that is, currently
        // shown.
        if (smallScreenController.getParent() != null) {
            smallScreenController.restartProgressUpdate();
        }
        FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
        if (fullScreenController.getParent() != null) {
            fullScreenController.refreshProgress();
        }
    }

    /**
     * setVideoInfo must have been called first, since video's id is read here. The response goes
     * to ReportOtherViewEmptyLoadCallback.
     */
    public void submitReport(KLMConstant.AccusationType accusationType) {
        IBeanLoader beanLoader = BeanLoaderFactory.create(getContext());
        beanLoader.setCallback(new ReportOtherViewEmptyLoadCallback(this));
        beanLoader.loadHttp(new AddVideoAccusationRequest(accusationType, this.video.videoId, mEditText.getText().toString()));
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                int id = view.getId();
                // Any id other than back or submit returns early, and the overlay stays open.
                if (id != R.id.report_other_back_img) {
                    if (id != R.id.report_other_submit) {
                        return;
                    }
                    // Empty text keeps the overlay open, with a toast saying the report content
                    // can't be empty.
                    if (mEditText.getText().toString().length() == 0) {
                        ToastUtils.showToast("举报内容不能为空");
                        return;
                    }
                    // The success toast is shown before the request is even sent, so it appears
                    // whatever the server answers.
                    ToastUtils.showToast("举报成功");
                    submitReport(KLMConstant.AccusationType.OTHER);
                    restoreVideoPlayback();
                } else {
                    restoreVideoPlayback();
                }
                // Reached only by back or by a submit with non-empty text.
                dismiss();
            } finally {
                // In finally, so the analytics hook also runs on the early returns.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so taps never fall through to views under the overlay.
        return true;
    }

    public void setVideoInfo(Video video) {
        this.video = video;
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable leave unwrapped.
        throw (T) thrown;
    }

}
