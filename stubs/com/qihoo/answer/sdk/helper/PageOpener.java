// Stand-in for the Qihoo answer SDK's PageOpener (com.qihoo.answer.sdk.helper.PageOpener), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.qihoo.answer.sdk.lightsky.webview.WebViewActivity;

public class PageOpener {
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the live quiz page: the video stream liveUrl under the page url (extras key_play_url, key_load_url). */
    public static void openLivePage(Context context, String url, String liveUrl) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.qihoo.answer.sdk.answer.LiveAnswerActivity");
        intent.putExtra("key_play_url", liveUrl);
        intent.putExtra("key_load_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
