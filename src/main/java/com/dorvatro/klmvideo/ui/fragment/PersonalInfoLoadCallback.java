/*
 * Receives the user profile requested for a one-to-one chat screen and applies it to the
 * C2CChatFragment this callback was built with. Only the HTTP result is handled; the cached result
 * is ignored. On success with non-null data, the fragment's user, name and title are set, and
 * TUIKit's name and icon maps get entries under the chat id. Otherwise the failure is logged and
 * the more button is hidden.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.PersonalCenterResultBean;
import com.tencent.qcloud.uikit.TUIKit;

class PersonalInfoLoadCallback implements IBeanLoader.ILoadCallback<PersonalCenterResultBean> {
    final C2CChatFragment chatFragment;
    PersonalInfoLoadCallback(C2CChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, PersonalCenterResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, PersonalCenterResultBean bean) {
        // Both a successful load state and non-null data are required; a success that carries null
        // data is treated as a failure.
        if (CommonUtils.isLoadSuccess(loadState, bean) && bean.data != null) {
            chatFragment.user = bean.data;
            chatFragment.userName = chatFragment.user.nickName;
            chatFragment.titleView.setText(chatFragment.userName);
            TUIKit.userNames.put(chatFragment.chatId, chatFragment.userName);
            TUIKit.userIcons.put(chatFragment.chatId, chatFragment.user.photo);
        } else {
            Logger.error("dev_tim", "get user info failed...id: " + chatFragment.chatId);
            chatFragment.more.setVisibility(View.GONE);
        }
    }
}
