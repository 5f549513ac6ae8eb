/*
 * Opens the invite web page for MineFragment, but only when the HTTP invite request succeeds and
 * carries a data body. Cached results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;

class InviteLoadCallback implements IBeanLoader.ILoadCallback<InviteUserResultBean> {

    final MineFragment fragment;

    InviteLoadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onCacheComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean data) {}

    public void onHttpComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean data) {
        if (CommonUtils.isLoadSuccess(state, data) && data.data != null) {
            // The result is stored in PrestrainManager first. The url, share title and icon are
            // then read back through getInviteUser(), and the three trailing flags are all false.
            PrestrainManager.inviteUser = data;
            PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), PrestrainManager.getInviteUser().data.inviteUrl, PrestrainManager.getInviteUser().data.shareTitle, null, PrestrainManager.getInviteUser().data.shareIcon, fragment, false, false, false);
        }
    }

}
