/*
 * Handles the invite-token response started by LoginManager.loadInviteUser. A failed load or
 * missing data does nothing, a turned-off switch shows the over dialog, and otherwise dialogType
 * picks which lottery web page opens on the main activity. After a page opens, the current video
 * is released. A DanmakuGuideFragment on top of the fragment stack is then marked as having shown
 * its guide.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.video.VideoView;

class InviteUserCallback implements IBeanLoader.ILoadCallback<InviteUserResultBean> {
    /**
     * 1 opens the lottery page and 2 opens the check-in page; any other value does nothing while
     * the switch is on.
     */
    final int dialogType;
    final LoginManager loginManager;

    InviteUserCallback(LoginManager loginManager, int dialogType) {
        this.loginManager = loginManager;
        this.dialogType = dialogType;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, InviteUserResultBean result) {
        if (CommonUtils.isLoadSuccess(state, result) && result.data != null) {
            // isSwitch false shows LoginManager's over dialog, which closes itself after 3000 ms.
            if (!result.data.isSwitch) {
                loginManager.showOverDialog();
            } else {
                if (dialogType == 1) {
                    PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), result.data.lotteryUrl, result.data.shareLotteryTitle, null, result.data.shareLotteryIcon, null, false, false, false);
                    VideoView.releaseCurrent(false);
                    // Only the top fragment is checked; a guide fragment lower in the stack is
                    // left unchanged.
                    Fragment currentFragment = FragmentStackManager.getInstance().peekTopFragment();
                    if (currentFragment instanceof DanmakuGuideFragment) {
                        ((DanmakuGuideFragment) currentFragment).isGuideShown = true;
                    }
                } else if (dialogType == 2) {
                    PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), result.data.lotteryCheckInUrl, result.data.shareLotteryTitle, null, result.data.shareLotteryIcon, null, false, false, false);
                    VideoView.releaseCurrent(false);
                    Fragment currentFragment = FragmentStackManager.getInstance().peekTopFragment();
                    if (currentFragment instanceof DanmakuGuideFragment) {
                        ((DanmakuGuideFragment) currentFragment).isGuideShown = true;
                    }
                    // Logs the check-in URL at error level under the tag "token".
                    Logger.error("token", result.data.lotteryCheckInUrl);
                }
            }
        }
    }
}
