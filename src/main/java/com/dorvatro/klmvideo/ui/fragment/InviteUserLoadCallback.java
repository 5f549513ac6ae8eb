/*
 * Callback for the invite-user request of a WebViewFragment. When the HTTP load succeeds with
 * data, it copies the invite lottery URL and the share title, content and icon into the fragment's
 * jsBridgeBean, then opens the share dialog.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;

class InviteUserLoadCallback implements IBeanLoader.ILoadCallback<InviteUserResultBean> {
    final WebViewFragment webViewFragment;

    InviteUserLoadCallback(WebViewFragment webViewFragment) {
        super();
        this.webViewFragment = webViewFragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean result) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean result) {
        // The fields are filled before showShareDialog, so the dialog opens with this response's
        // share data. Cached results and failures leave the bean unchanged and show nothing.
        if (CommonUtils.isLoadSuccess(state, result) && result.data != null) {
            this.webViewFragment.jsBridgeBean.link = result.data.inviteLotteryUrl;
            this.webViewFragment.jsBridgeBean.title = result.data.shareLotteryTitle;
            this.webViewFragment.jsBridgeBean.content = result.data.shareLotteryContent;
            this.webViewFragment.jsBridgeBean.img = result.data.shareLotteryIcon;
            this.webViewFragment.showShareDialog();
        }
    }
}
