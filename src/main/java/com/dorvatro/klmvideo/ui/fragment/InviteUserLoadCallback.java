package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;

class InviteUserLoadCallback implements IBeanLoader.ILoadCallback<InviteUserResultBean> {
    final /* synthetic */ WebViewFragment this$0;

    InviteUserLoadCallback(WebViewFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE load_state, InviteUserResultBean result) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE load_state, InviteUserResultBean result) {
        // On failure or missing data, no dialog is shown.
        if (CommonUtils.isLoadSuccess(load_state, result) && result.data != null) {
            // All four share fields are set before the dialog opens so it reads this response.
            this.this$0.jsBridgeBean.link = result.data.inviteLotteryUrl;
            this.this$0.jsBridgeBean.title = result.data.shareLotteryTitle;
            this.this$0.jsBridgeBean.content = result.data.shareLotteryContent;
            this.this$0.jsBridgeBean.img = result.data.shareLotteryIcon;
            this.this$0.showShareDialog();
        }
    }
}
