/*
 * Shows short toasts through one shared Toast, cancelling the previous one first so a new message
 * replaces it at once instead of waiting behind it.
 */
package com.dorvatro.klmvideo.base.utils;

import android.widget.Toast;

import com.dorvatro.klmvideo.KLMApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showResToast(int stringResId) {
        // Any exception, such as an unknown resource id, is swallowed and nothing is shown.
        try {
            String text = KLMApplication.getInstance().getText(stringResId).toString();
            showToast(text);
        } catch (Exception e) {

        }
    }

    public static void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(KLMApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Same as showToast. */
    public static void show(String message) {
        showToast(message);
    }
}
