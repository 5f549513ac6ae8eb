/*
 * Full-screen dialog that lets the user report another user by category. Each of the first four
 * options sends an AddUserAccusationRequest with a type from 1 to 4 and shows a success toast at
 * once, without waiting for the reply. The other option overlays a UserReportOtherView on the
 * activity content and pauses video. Every click, including cancel and the report_window
 * background, dismisses the dialog; userId stays null until setUserId is called.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.AddUserAccusationRequest;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

public class UserReportDialog extends Dialog implements View.OnClickListener {

    private TextView pornographyTextView, illegalTextView, politicsTextView, adTextView, otherTextView, cancelTextView;
    private String userId;

    /**
     * Uses the application's shared bean loader, and the callback is set before loadHttp so this
     * request's result goes to an EmptyBeanLoadCallback.
     */
    private void reportUser(int reportType) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new EmptyBeanLoadCallback());
        beanLoader.loadHttp(new AddUserAccusationRequest(reportType, userId, ""));
    }

    public UserReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up here, so they exist only after the dialog has been created for
        // showing.
        setContentView(R.layout.user_report_dialog);
        //改变尺寸
        Window window = getWindow();
        // Width fills the screen. Height is the screen height minus the status bar, and also minus
        // BarUtils.getNavBarHeight() when isNavigationBarHidden() is true.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = KLMApplication.screenWidth;
        params.height = (int) (KLMApplication.screenHeight - params.verticalMargin);
        params.height = CommonUtils.isNavigationBarHidden() ? KLMApplication.screenHeight - BarUtils.getNavBarHeight() : KLMApplication.screenHeight;
        params.height = params.height - BarUtils.getStatusBarHeight();
        window.setAttributes(params);

        pornographyTextView = (TextView) findViewById(R.id.report_dialog_pornography);
        illegalTextView = (TextView) findViewById(R.id.report_dialog_Illegal);
        politicsTextView = (TextView) findViewById(R.id.report_dialog_politics);
        adTextView = (TextView) findViewById(R.id.report_dialog_ad);
        otherTextView = (TextView) findViewById(R.id.report_dialog_other);
        cancelTextView = (TextView) findViewById(R.id.report_dialog_report_cancel);
        // A tap on the dialog's root also reaches onClick, where the final dismiss closes the
        // dialog without sending a report.
        findViewById(R.id.report_window).setOnClickListener(this);
        pornographyTextView.setOnClickListener(this);
        illegalTextView.setOnClickListener(this);
        politicsTextView.setOnClickListener(this);
        adTextView.setOnClickListener(this);
        otherTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Option ids map to fixed report types 1 to 4; any id not listed, such as cancel or the
        // root, skips the switch and only dismisses.
        switch (v.getId()) {
            case R.id.report_dialog_pornography:
                reportUser(1);
                ToastUtils.showToast("举报成功");
                break;
            case R.id.report_dialog_Illegal:
                reportUser(2);
                ToastUtils.showToast("举报成功");
                break;
            case R.id.report_dialog_politics:
                reportUser(3);
                ToastUtils.showToast("举报成功");
                break;
            case R.id.report_dialog_ad:
                reportUser(4);
                ToastUtils.showToast("举报成功");
                break;
            case R.id.report_dialog_other:
                // The detail view is added at full size to the activity's content root, so it
                // stays on screen after this dialog is dismissed below, and it gets the same
                // userId.
                ViewGroup viewGroup = (ViewGroup) VideoPlayerManager.getActivity(getContext()).findViewById(android.R.id.content);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                UserReportOtherView userReportOtherView = new UserReportOtherView(getContext());
                userReportOtherView.setUser(userId);
                viewGroup.addView(userReportOtherView, params);
                // Playback is paused before the dialog closes.
                VideoView.pauseVideoView();
                break;

        }
        dismiss();
    }
}
