/*
 * Report dialog for one target id: onCreate sizes the window to the screen less the system bars,
 * then wires a report button that sends an accusation through ReportClickListener and two views
 * that simply dismiss.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

public class PersonalReportDialog extends Dialog {
    /**
     * The id sent with the report, read by ReportClickListener when the report button is clicked.
     */
    String reportTargetId;
    public PersonalReportDialog(@NonNull Context context, int themeResId, String targetId) {
        super(context, themeResId);
        this.reportTargetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three views looked up below come from this layout, so setContentView must run first.
        setContentView(R.layout.personal_report_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the full screen. Height is screenHeight, minus BarUtils.getNavBarHeight() when
        // isNavigationBarHidden() is true, minus the status bar, for example 1920 - 60 = 1860.
        lp.width = KLMApplication.screenWidth;
        //noinspection SuspiciousNameCombination
        lp.height =(int) (KLMApplication.screenHeight - lp.verticalMargin);
        //获得导航栏的高度
        lp.height=CommonUtils.isNavigationBarHidden()?KLMApplication.screenHeight-BarUtils.getNavBarHeight():KLMApplication.screenHeight;
        //获得状态栏的高度
        lp.height=lp.height-BarUtils.getStatusBarHeight();
        // The window only takes the new size once the attributes are written back here.
        window.setAttributes(lp);

        final View reportView = findViewById(R.id.personal_report_dialog_report);
        final View cancelView = findViewById(R.id.personal_report_dialog_cancel);
        View rootView = findViewById(R.id.personal_report_root_view);

        // A tap on the root view that no child consumes dismisses the dialog, just like cancel.
        rootView.setOnClickListener(new DialogCancelListener(this));

        // Setup report.
        reportView.setOnClickListener(new ReportClickListener(this));

        // Setup cancel.
        cancelView.setOnClickListener(new DialogCancelListener(this));
    }
}
