/*
 * Clipboard listener bound to KLMKPJobService. When the primary clip changes, it reads the first
 * item's text, skips empty text and rapid repeats, and asks the service to show its float window
 * if the text contains any site from the service's support list.
 */
package com.dorvatro.klmvideo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class JobClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final KLMKPJobService service;
    final ClipboardManager clipboardManager;

    JobClipboardListener(KLMKPJobService service, ClipboardManager clipboardManager) {
        this.service = service;
        this.clipboardManager = clipboardManager;
    }

    @Override
    public void onPrimaryClipChanged() {
        // A null clip or a first item without text makes the read chain throw; the catch below
        // prints the error, so nothing propagates back to the clipboard manager.
        try {
            //获取剪贴板的剪贴数据集
            ClipData clipData = clipboardManager.getPrimaryClip();
            //获取剪贴板中的文本内容
            String text = clipData.getItemAt(0)
                    .getText()
                    .toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            //过滤快速连续的复制调用
            if (CommonUtils.isRepeatClick("ClipBoardListening")) {
                // Copies that come in quick succession under the "ClipBoardListening" key end here
                // without any site check.
                return;
            }
            Logger.info("andke", "copied text: " + text);
            // Matching is by plain substring. With sites "a.com,b.com" and the text "see b.com/x",
            // the second site matches, the window is shown once and the loop stops. Null and empty
            // entries are skipped, because contains("") would match any text.
            for (String site : service.getSupportSites()) {
                if (site != null && site.length() > 0 && text.contains(site)) {
                    service.showFloatWindow(text);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
