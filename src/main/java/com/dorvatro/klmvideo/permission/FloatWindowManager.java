/*
 * Decides, by Android version and ROM brand, how to check and request permission to draw over
 * other apps, and shows one floating text view once that is allowed. requestOverlayPermission and
 * checkOverlayPermission branch the same way. Below Android 6.0 they go to ROM-specific helpers;
 * otherwise they use the Meizu, Vivo or standard Settings path. Each request builds an
 * OnConfirmResult, and applyConfirmResult calls it at once with true, so no prompt sits in
 * between. showFloatText and onChange share the cached WindowManager, the view and the viewAdded
 * flag, and onChange must run before a new view can be added.
 */
package com.dorvatro.klmvideo.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.widget.FloatCopyView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatWindowManager {
    /**
     * Implementations open a permission screen when given true and log when given false.
     */
    interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    /**
     * Volatile together with the double check in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile FloatWindowManager instance = null;
    private FloatCopyView floatView;
    private WindowManager windowManager = null;
    /**
     * Set once showFloatText has attached floatView to windowManager; onChange clears it so the
     * next showFloatText adds a fresh view.
     */
    private boolean viewAdded = false;

    public static FloatWindowManager getInstance() {
        // The unlocked check keeps later calls lock-free, and the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    //申请权限
    public void requestOverlayPermission(Context context) {
        // Below Android 6.0 only the listed brands get a request; on any other ROM this call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下系统检查品牌
            if (RomDetector.isMiui()) {
                requestMiuiPermission(context);
            } else if (RomDetector.isMeizu()) {
                requestMeizuPermission(context);
            } else if (RomDetector.isHuawei()) {
                requestHuaweiPermission(context);
            } else if (RomDetector.is360()) {
                request360Permission(context);
            } else if (RomDetector.isAlt()) {
                requestAltPermission(context);
            }
        } else {
            //6.0及以上系统检查品牌
            requestOverlayPermissionByRom(context);
        }
    }

    public boolean checkOverlayPermission(Context context) {
        boolean result = false;

        // Mirrors the branches of requestOverlayPermission, so each ROM is checked by the helper
        // matching the one that requested it. An unlisted ROM below 6.0 falls back to
        // checkOverlayPermissionDefault, which returns true there unless the ROM is Vivo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                result = checkMiuiPermission(context);
            } else if (RomDetector.isMeizu()) {
                result = checkMeizuPermission(context);
            } else if (RomDetector.isHuawei()) {
                result = checkHuaweiPermission(context);
            } else if (RomDetector.is360()) {
                result = check360Permission(context);
            } else if (RomDetector.isAlt()) {
                result = checkAltPermission(context);
            } else {
                result = checkOverlayPermissionDefault(context);
            }
        } else {
            result = checkOverlayPermissionDefault(context);
        }

        return result;
    }

    public void showFloatText(Context context, String text) {
        // Adds a new view only when none is attached; otherwise it reuses the attached view and
        // just updates its text.
        if (!viewAdded || floatView == null) {
            // Looked up from the application context and cached until onChange clears it.
            if(windowManager == null) {
                windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            Point pt = new Point();
            windowManager.getDefaultDisplay().getSize(pt);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.packageName = context.getPackageName();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not focusable and not touch-modal, so key input and touches outside the view still
            // reach the windows beneath. The window is laid out against the whole screen,
            // including decor areas.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for overlay windows; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            //初始化浮动窗口
            params.gravity = Gravity.TOP | Gravity.START;
            // With TOP|START gravity this starts the window at the full display width, and at the
            // display height minus SizeUtils.dp2px(190) from the top.
            params.x = pt.x;
            // Example: on a 1080x1920 display at density 3, dp2px(190) is 570, giving x = 1080 and
            // y = 1350.
            params.y = pt.y - SizeUtils.dp2px(190);
            floatView = new FloatCopyView(context);
            // Without the overlay permission the system rejects addView with an exception, so
            // viewAdded stays false.
            windowManager.addView(floatView, params);
            floatView.show(text);
            viewAdded = true;
            Logger.debug("andke", "float view added");
        } else {
            floatView.show(text);
        }
    }

    /**
     * Removes the attached view if there is one and resets the state, so the next showFloatText
     * looks up the WindowManager again and adds a new view; calling it twice is harmless.
     */
    public void onChange() {
        if (viewAdded && windowManager != null && floatView != null){
            windowManager.removeView(floatView);
        }
        viewAdded = false;
        windowManager = null;
    }

    /**
     * Android 6.0+ request path: Meizu and Vivo use their own handlers, and every other ROM opens
     * the standard overlay settings through OverlaySettingsConfirm.
     */
    private void requestOverlayPermissionByRom(Context context) {
        if (RomDetector.isMeizu()) {
            requestMeizuPermission(context);
        } else if (RomDetector.isVivo()) {
            requestVivoPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                applyConfirmResult(new OverlaySettingsConfirm(this, context));
        }
    }

    private boolean checkOverlayPermissionDefault(Context context) {
        if (RomDetector.isMeizu()) {
            return checkMeizuPermission(context);
        } else if (RomDetector.isVivo()) {
            return checkVivoPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    // Settings.canDrawOverlays is called reflectively; if the lookup or the call
                    // throws, the error is logged and the method falls through to return true.
                    return (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {
                    Logger.error("FloatWindowManager", Logger.stackTraceOf(e));
                }
            } else {
                // Before Android 6.0 the overlay permission is granted at install time, so no
                // runtime check is made.
                return true;
            }
            return true;
        }
    }

    /**
     * Each request helper wraps its ROM's handler in an OnConfirmResult and runs it through
     * applyConfirmResult; the matching check helper asks that ROM's permission class directly.
     */
    private void requestAltPermission(Context context) {
        applyConfirmResult(new AltPermissionConfirm(this, context));
    }

    private boolean checkAltPermission(Context context) {
        return AltPermission.check(context);
    }

    private void requestMiuiPermission(Context context) {
        applyConfirmResult(new MiuiPermissionConfirm(this, context));
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiPermission.check(context);
    }

    private void requestMeizuPermission(Context context) {
        applyConfirmResult(new MeizuPermissionConfirm(this, context));
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuPermission.check(context);
    }

    private void requestHuaweiPermission(Context context) {
        applyConfirmResult(new HuaweiPermissionConfirm(this, context));
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiPermission.check(context);
    }

    private void request360Permission(Context context) {
        applyConfirmResult(new Rom360PermissionConfirm(this, context));
    }

    private boolean check360Permission(Context context) {
        return Qihoo360Permission.check(context);
    }

    private void requestVivoPermission(Context context) {
        applyConfirmResult(new VivoPermissionConfirm(this, context));
    }

    /**
     * Vivo is checked through the background permission helper rather than a Vivo-specific class.
     */
    private boolean checkVivoPermission(Context context) {
        return PermissionUtils.checkBackgroundPermission(context);
    }

    // Opens the system overlay permission screen for this package
    @TargetApi(Build.VERSION_CODES.M)
    static void openOverlaySettings(Context context)
            throws NoSuchFieldException, IllegalAccessException {
        // The action name is read reflectively from Settings; a missing field or access failure
        // goes to the caller, which OverlaySettingsConfirm logs.
        Field field =
                Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI opens the screen for this app rather than the list of all apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Skips any confirmation step: the handler runs synchronously with true, so each request goes
     * straight to its permission screen.
     */
    private void applyConfirmResult(OnConfirmResult result) {
        result.confirmResult(true);
    }

}
