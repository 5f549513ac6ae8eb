/*
 * Clipboard listener bound to KLMKPService. On each primary-clip change it takes the first item's
 * text, drops empty text and rapid repeats, and shows the service's float window when the text
 * contains a supported site.
 */
package com.dorvatro.klmvideo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class ServiceClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final KLMKPService service;
    final ClipboardManager clipboardManager;

    ServiceClipboardListener(KLMKPService service, ClipboardManager clipboardManager) {
        this.service = service;
        this.clipboardManager = clipboardManager;
    }

    @Override
    public void onPrimaryClipChanged() {
        // If the clip is null or its first item has no text, the chained calls throw; the catch
        // prints the error and the change is ignored.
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
                // The repeat check, keyed "ClipBoardListening", filters copies that fire in quick
                // succession before any site matching.
                return;
            }
            Logger.info("andke", "copied text: " + text);
            // Sites come from getSupportSites, which is loaded from preferences on first use. With
            // the text "watch b.com/1" and sites ["a.com", "b.com"], "b.com" matches and the
            // window opens once. Empty entries, such as the [""] produced by an unset preference,
            // are skipped, since they would match any text.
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
