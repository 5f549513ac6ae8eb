/*
 * Network callback for the personal-center request; cached results are ignored. On success with
 * data it hides the keyboard, replaces the parent's user with the response, puts in the credit
 * passed at construction and redraws the user info. On failure it shows an error toast.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.PersonalCenterResultBean;

class PersonalCenterLoadCallback implements IBeanLoader.ILoadCallback<PersonalCenterResultBean> {

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, PersonalCenterResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, PersonalCenterResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean) && bean.data != null) {
            // parent is cast to BaseSlideFragment to reach its activity; a GroupChatParent that is
            // not one throws ClassCastException.
            KeyboardUtils.hideSoftInput(((BaseSlideFragment) parent).activity);
            parent.user = bean.data;
            // The credit comes from the caller, not the response, so it overwrites whatever credit
            // the server sent.
            parent.user.credit=credit;
            parent.showUserInfo();
        } else {
            ToastUtils.showToast("error....");
        }
    }

    final GroupChatParent parent;
    final int credit;

    PersonalCenterLoadCallback(GroupChatParent parent, int credit) {
        this.parent = parent;
        this.credit = credit;
    }
}
