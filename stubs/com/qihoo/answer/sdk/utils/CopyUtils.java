// Stand-in for the Qihoo answer SDK's CopyUtils (com.qihoo.answer.sdk.utils.CopyUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {
    /** Puts the text on the clipboard and shows the tip when one is given. */
    public static void doCopy(Context context, String text, String tip) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
        if (tip != null) {
            ToastUtil.showShort(context, tip);
        }
    }
}
