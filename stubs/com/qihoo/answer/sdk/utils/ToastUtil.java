// Stand-in for the Qihoo answer SDK's ToastUtil (com.qihoo.answer.sdk.utils.ToastUtil), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
