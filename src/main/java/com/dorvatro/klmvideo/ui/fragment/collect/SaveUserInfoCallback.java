/*
 * Handles the server reply to a profile save. On success it rebuilds the local User from the
 * fragment's form fields, stores it, updates the TIM profile and leaves the page; otherwise it
 * shows the server's message.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.resultbean.User;

class SaveUserInfoCallback
  implements IBeanLoader.ILoadCallback<BaseResponse>
{
  final DetailInfoFragment fragment;

  SaveUserInfoCallback(DetailInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response)
  {
  }

  public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse response)
  {
    if (CommonUtils.isLoadSuccess(loadState, response))
    {
      // The saved User is built from the form values rather than from the response, while its id
      // and verify fields come from the current account.
      User user = new User();
      user.birthday = this.fragment.birthdayView.getText().toString();
      user.id = AccountManager.getUserId();
      user.sex = String.valueOf(this.fragment.sex);
      // The nickname and signature are trimmed, but the birthday text is saved exactly as shown.
      user.nickName = this.fragment.nicknameView.getText().toString().trim();
      user.photo = this.fragment.photoUrl;
      user.description = this.fragment.signView.getText().toString().trim();
      user.verify = AccountManager.getUserVerify();
      AccountManager.saveUser(user);
      AccountManager.account = null;
      ToastUtils.showToast("修改资料成功");
      TimManager.updateUserProfile();
      this.fragment.handleBackPress();
      return;
    }
    // When there is no response at all, nothing is shown.
    if (response != null)
    {
      ToastUtils.showToast(response.msg);
      return;
    }
  }
}
