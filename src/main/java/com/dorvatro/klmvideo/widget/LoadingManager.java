/*
 * Shows one global loading dialog at a time through static methods. show replaces any dialog
 * already showing, dismiss tears it down and cancels pending 1000 messages on the main-thread
 * handler, and isShowing checks the same three conditions both use. All state is static, so every
 * caller shares the same dialog.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

public class LoadingManager {

    /**
     * Recreated on each show and cleared on dismiss; the static methods do not read it otherwise.
     */
    private static LoadingManager instance;
    private static LoadingManager.LoadingDialog loadingDialog;
    /**
     * Bound to the main looper so dismiss messages run on the UI thread whatever thread sends
     * them.
     */
    private static Handler mHandler = new LoadingDismissHandler(Looper.getMainLooper());
    private Runnable dismissTask;

    public LoadingManager() {
        this.dismissTask = new DismissRunnable(this);
    }

    /**
     * A null context is ignored. An existing dialog that is still showing is dismissed and
     * released first, so at most one is tracked; one that is no longer showing is simply replaced.
     */
    public static void show(Context c, boolean cancelabel) {
        Logger.debug("YoukuLoading", "show");
        if (c != null) {
            if (instance != null) {
                instance = null;
            }

            // The window check skips a dialog whose window is already gone.
            if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getWindow() != null) {
                loadingDialog.dismiss();
                loadingDialog.release();
                loadingDialog = null;
            }

            if (instance == null) {
                instance = new LoadingManager();
            }

            loadingDialog = new LoadingManager.LoadingDialog(c, cancelabel);
            // Dialog.show runs onCreate the first time, which finds the Loading view before
            // LoadingDialog.show starts its rotation.
            loadingDialog.show();
        }
    }

    public static void dismiss() {
        Logger.debug("YoukuLoading", "dismiss");

        // With no dialog showing, the state and pending messages are still cleared; exceptions
        // from dismissing are swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getWindow() != null) {
                loadingDialog.dismiss();
                loadingDialog.release();
            }
        } catch (Exception e) {
        }

        // Removing message 1000 stops a queued dismiss from closing a dialog shown later.
        mHandler.removeMessages(1000);
        // Cleared even when the dialog was not showing, so a hidden dialog is dropped too.
        loadingDialog = null;
        instance = null;
    }

    public static boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getWindow() != null;
    }

    /**
     * Non-cancelable, so the back key does not close it.
     */
    public static void showDefault(Context context) {
        show(context, false);
    }

    private static class LoadingDialog extends Dialog {

        private Loading loading;
        /**
         * Always true here, so every dialog gets FLAG_NOT_TOUCH_MODAL and touches outside its
         * window go to the windows behind.
         */
        private boolean notTouchModal = true;

        public LoadingDialog(Context context, boolean cancelable) {
            super(context, R.style.LoadingDialog);
            this.setCancelable(cancelable);
        }

        /**
         * Exceptions from the framework dismiss or a null loading view are swallowed; stopRotation
         * is skipped if super.dismiss throws.
         */
        @Override
        public void dismiss() {
            try {
                super.dismiss();
                this.loading.stopRotation();
            } catch (Exception e) {
            }

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.loading);
            // loading stays null until this runs on the first show, so release before then cannot
            // reach it.
            this.loading = (Loading)this.findViewById(R.id.newLoading);
            if (this.notTouchModal) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }

        }

        /**
         * Clears the rotation from the view; LoadingManager calls it right after dismiss.
         */
        public void release() {
            this.loading.clearAnimation();
        }

        @Override
        public void show() {
            super.show();
            this.loading.startRotation();
        }
    }
}
