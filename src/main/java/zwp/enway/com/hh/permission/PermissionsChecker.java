/*
 * Checks runtime permissions against the application context. lacksPermissions returns true as
 * soon as any requested permission is denied. A separate method checks whether another named
 * package holds the phone-call permission.
 */
package zwp.enway.com.hh.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // With no arguments the loop never runs, and the result is false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean lacksPermissionbyOtherapp(){
      // Returns true when that package holds the permission.
      return mContext.getPackageManager().checkPermission("android.permission.CALL_PHONE","sinochemoa.enwaysoft.com.sinochemoaenway")==PackageManager.PERMISSION_GRANTED;
    }
}
