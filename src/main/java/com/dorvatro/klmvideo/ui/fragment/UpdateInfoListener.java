/*
 * When update info arrives for SettingFragment, it sets the klm_update_mine_dot_donot_show
 * preference to true and hides the settings update dot. It then sends the unread and main refresh
 * broadcasts and calls the main activity's showUpdateDialog with false. App config info is
 * ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.interfaces.OnUpdateInfoGeted;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class UpdateInfoListener implements OnUpdateInfoGeted {
    final SettingFragment fragment;

    UpdateInfoListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onUpdateInfoGeted() {
        // Stored through SPUtils, so the flag outlives this fragment, unlike the visibility change
        // on the next line.
        SPUtils.getInstance().put("klm_update_mine_dot_donot_show", true);
        fragment.updateDot.setVisibility(View.GONE);
        CommonUtils.sendRefreshUnreadBroadcast();
        CommonUtils.sendRefreshMainBroadcast();
        KLMApplication.getMainActivity().showUpdateDialog(false);
    }

    @Override
    public void onAppConfigInfoGeted() {

    }
}
