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

  SaveUserInfoCallback(DetailInfoFragment paramDetailInfoFragment)
  {
    this.fragment = paramDetailInfoFragment;
  }

  public void onCacheComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, BaseResponse paramBaseResponse)
  {
  }

  /**
   * On success the local user is rebuilt from the fragment's current fields, not from the
   * response.
   */
  public void onHttpComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, BaseResponse paramBaseResponse)
  {
    if (CommonUtils.isLoadSuccess(paramLOAD_STATE, paramBaseResponse))
    {
      User localUser = new User();
      localUser.birthday = this.fragment.birthdayView.getText().toString();
      localUser.id = AccountManager.getUserId();
      localUser.sex = String.valueOf(this.fragment.sex);
      // The nickname and description are trimmed here, unlike the sign text set by the dialog.
      localUser.nickName = this.fragment.nicknameView.getText().toString().trim();
      localUser.photo = this.fragment.photoUrl;
      localUser.description = this.fragment.signView.getText().toString().trim();
      localUser.verify = AccountManager.getUserVerify();
      AccountManager.saveUser(localUser);
      // Cleared after saveUser.
      AccountManager.account = null;
      ToastUtils.showToast("修改资料成功");
      // Runs after the local save, then the screen closes.
      TimManager.updateUserProfile();
      this.fragment.handleBackPress();
      return;
    }
    // A failure with a null response shows no toast.
    if (paramBaseResponse != null)
    {
      ToastUtils.showToast(paramBaseResponse.msg);
      return;
    }
  }
}
