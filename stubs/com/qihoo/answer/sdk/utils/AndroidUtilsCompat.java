// Stand-in for the Qihoo answer SDK's AndroidUtilsCompat (com.qihoo.answer.sdk.utils.AndroidUtilsCompat), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AndroidUtilsCompat {
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
