// Stand-in for the Qihoo answer SDK's ImmersiveHelper (com.qihoo.answer.sdk.lightsky.immersive.ImmersiveHelper), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.immersive;

import android.content.Context;
import android.os.Build;

public class ImmersiveHelper {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A translucent status bar needs API 19. */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
