/*
 * Activity that asks for runtime permissions and reports the outcome through its activity result.
 * startForResult stores the required and optional lists in static fields and launches it with a
 * marker extra. onCreate finishes at once with PERMISSIONS_GRANTED if nothing is denied; otherwise
 * it requests the denied permissions, each once. onRequestPermissionsResult fails only on required
 * permissions: a denied required one shows a settings dialog and finishes with PERMISSIONS_DENIED.
 * Because the lists are static, startForResult must run before the activity is created.
 */
package com.dorvatro.klmvideo.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends AppCompatActivity {
    @SuppressWarnings("unused")
    public static final int PERMISSIONS_GRANTED = 0;
    @SuppressWarnings("unused")
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Marker extra; onCreate throws without it, so the activity only runs when launched through
     * startForResult.
     */
    private static final String EXTRA_PERMISSION = "com.dorvatro.klmvideo.permission.extra_permission";
    /**
     * Static because the lists are handed over from startForResult rather than through the intent;
     * a second startForResult before this activity reads them replaces them.
     */
    private static String[] requiredPermissions;
    private static String[] optionalPermissions;
    private PermissionChecker permissionHelper;

    public PermissionsActivity() {
    }

    @SuppressWarnings("unused")
    final void openAppSettings() {
        // Opens this app's details page in system settings; the go-to-settings button of the
        // denied dialog calls it.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(CommonUtils.uriParse("package:" + this.getPackageName()));
        this.startActivity(intent);
    }

    private String[] getPendingPermissions() {
        List pendingPermissions = new ArrayList();

        // Keeps each denied permission once, in required-then-optional order. Example: required
        // {CAMERA, RECORD_AUDIO} and optional {CAMERA, WRITE_EXTERNAL_STORAGE}, with only
        // RECORD_AUDIO granted, give {CAMERA, WRITE_EXTERNAL_STORAGE}.
        for (String permission : mergePermissions(requiredPermissions, optionalPermissions)) {
            if (permissionHelper.hasDeniedPermission(permission) && !pendingPermissions.contains(permission)) {
                pendingPermissions.add(permission);
            }
        }

        String[] result = new String[pendingPermissions.size()];
        pendingPermissions.toArray(result);
        return result;
    }

    /**
     * The request code is passed through so the caller's onActivityResult can match it; the result
     * code is PERMISSIONS_GRANTED or PERMISSIONS_DENIED.
     */
    public static void startForResult(Activity activity, int code, String[] requiredPermissions, String[] optionalPermissions) {
        PermissionsActivity.requiredPermissions = requiredPermissions;
        PermissionsActivity.optionalPermissions = optionalPermissions;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSION, "true");
        ActivityCompat.startActivityForResult(activity, intent, code, (Bundle) null);
    }

    /**
     * Returns false for a null or empty array or an empty target; array items must be non-null,
     * because each one is compared with equals.
     */
    private boolean containsString(String[] arr, String target) {
        if (arr != null && arr.length != 0 && !TextUtils.isEmpty(target)) {
            for (int i = 0; i < arr.length; ++i) {
                String item = arr[i];
                if (item.equals(target)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * An entry listed in optionalPermissions never fails the check; -1 is
     * PackageManager.PERMISSION_DENIED. Example: {CAMERA, WRITE_EXTERNAL_STORAGE} with results {0,
     * -1} and storage optional returns true. An empty grantResults array also returns true.
     */
    private boolean allGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; ++i) {
            boolean isOptional = this.containsString(optionalPermissions, permissions[i]);
            if (!isOptional && grantResults[i] == -1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Concatenates required then optional, dropping duplicates at their first position; null lists
     * count as empty. Example: {A, B} and {B, C} give {A, B, C}.
     */
    private static String[] mergePermissions(String[] requiredPermissions, String[] optionalPermissions) {
        ArrayList permissions = new ArrayList();
        int i;
        String permission;
        if (requiredPermissions != null && requiredPermissions.length > 0) {
            for (i = 0; i < requiredPermissions.length; ++i) {
                permission = requiredPermissions[i];
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }

        if (optionalPermissions != null && optionalPermissions.length > 0) {
            i = 0;

            for (int length = optionalPermissions.length; i < length; ++i) {
                permission = optionalPermissions[i];
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }

        String[] result = new String[permissions.size()];
        permissions.toArray(result);
        return result;
    }

    private void requestPermissions(String... permissions) {
        // Request code 0 is the only code onRequestPermissionsResult accepts as a result.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private void finishGranted() {
        this.setResult(PERMISSIONS_GRANTED);
        this.finish();
    }

    private void showDeniedDialog() {
        // Built on the main activity's context, since this activity finishes right after showing
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(KLMApplication.getMainActivity());
        // Not cancelable, and its only button goes to settings.
        builder.setCancelable(false);
        builder.setTitle(R.string.permission_denied_title);
        builder.setMessage(R.string.permission_denied_content);
        builder.setPositiveButton(R.string.permission_denied_gosetting, new SettingsDialogClickListener(this));
        try {
            // If show throws, the error is printed and the denied result is still set.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setResult(PERMISSIONS_DENIED);
        this.finish();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rejects launches that did not go through startForResult with a RuntimeException.
        if (this.getIntent() != null && this.getIntent().hasExtra(EXTRA_PERMISSION)) {
            this.setContentView(R.layout.activity_permissions);
            this.permissionHelper = new PermissionChecker(this);
            // Null lists count as nothing denied, so with no permissions at all the activity
            // finishes as granted.
            if (!this.permissionHelper.hasDeniedPermission(requiredPermissions) && !this.permissionHelper.hasDeniedPermission(optionalPermissions)) {
                this.finishGranted();
            } else {
                // Asks only for the permissions still denied; the answer comes back in
                // onRequestPermissionsResult.
                this.requestPermissions(this.getPendingPermissions());
            }

        } else {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
    }

    protected void onResume() {
        super.onResume();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code is treated as a denial and shows the dialog.
        if (requestCode == 0 && this.allGranted(permissions, grantResults)) {
            this.finishGranted();

        } else {
            this.showDeniedDialog();
        }
    }

}
