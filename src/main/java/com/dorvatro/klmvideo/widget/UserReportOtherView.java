/*
 * Full-screen form for reporting a user with free text, shown inside the activity's content view.
 * It inflates its layout, counts typed characters and opens the keyboard shortly after creation.
 * Back, or a submit with text, resumes video playback and removes the view, and a submit also
 * sends the text with reportedUser in an HTTP accusation request.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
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
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.AddUserAccusationRequest;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

public class UserReportOtherView extends FrameLayout implements View.OnClickListener {
    EditText mEditText;
    int reportType;
    /**
     * Set through setUser, and stays null if setUser is not called before a submit.
     */
    private String reportedUser;

    public UserReportOtherView(@NonNull Context context) {
        this(context, null);
    }

    public UserReportOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserReportOtherView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Removes this view from the activity's android.R.id.content, which has no effect unless it
     * was added there; the keyboard is hidden first, while mEditText is still attached.
     */
    final void dismiss() {
        KeyboardUtils.hideSoftInput(mEditText);
        ViewGroup activityContent = (ViewGroup) VideoPlayerManager.getActivity(getContext()).findViewById(
                android.R.id.content);
        activityContent.removeView(UserReportOtherView.this);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.report_other_view, this);
        // An opaque white background hides what lies underneath.
        setBackgroundColor(0xffffffff);
        findViewById(R.id.report_other_back_img).setOnClickListener(this);
        findViewById(R.id.report_other_submit).setOnClickListener(this);

        final TextView charCountText = (TextView) findViewById(R.id.report_other_char_count_text);
        mEditText = (EditText) findViewById(R.id.report_other_edit_text);
        mEditText.addTextChangedListener(new CharCountWatcher(this, charCountText));

        mEditText.setOnKeyListener(new ReportEditKeyListener(this));

        // ShowKeyboardTask is posted on this view to run 300 ms after initView.
        postDelayed(new ShowKeyboardTask(this), 300);
    }

    /**
     * Restarts the shared VideoView only if it is in a playback state and was not paused by the
     * user or finished, so a deliberate pause survives the report. Each controller is refreshed
     * only while it has a parent.
     */
    final void resumeVideoPlayback() {
        VideoView videoView = VideoView.getVideoView();
        if (videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
            videoView.start();
        }

        SmallScreenControllerView smallScreenControllerView =
                VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        if (smallScreenControllerView.getParent() != null) {
            smallScreenControllerView.restartProgressUpdate();
        }

        FullScreenControllerView fullScreenControllerView =
                VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
        if (fullScreenControllerView.getParent() != null) {
            fullScreenControllerView.refreshProgress();
        }
    }

    public void submitReport(int accusationType) {
        final IBeanLoader beanLoader = BeanLoaderFactory.create(getContext());
        beanLoader.setCallback(new EmptyLoadCallback2(this));
        // The text is sent as typed, and the reply goes to EmptyLoadCallback2.
        beanLoader.loadHttp(new AddUserAccusationRequest(accusationType, reportedUser, mEditText.getText().toString()));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.report_other_back_img:
                resumeVideoPlayback();
                break;

            case R.id.report_other_submit:
                // An empty submit shows a toast and returns before dismiss, leaving the form open.
                if (mEditText.getText().toString().length() == 0) {
                    ToastUtils.showToast("举报内容不能为空");
                    return;
                }

                // Success is announced before the request is even sent.
                ToastUtils.showToast("举报成功");
                submitReport(100);
                resumeVideoPlayback();
                break;
            default:
                // Clicks from any other view leave the form in place.
                return;
        }

        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching views underneath the form.
        return true;
    }

    public void setUser(String nickname) {
        reportedUser = nickname;
    }
}
