package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.UserInfoResultBean;

/**
 * Only network results matter; cached results are ignored.
 */
class UserInfoLoadCallback
  implements IBeanLoader.ILoadCallback<UserInfoResultBean>
{
  final DetailInfoFragment fragment;
  Message message;

  UserInfoLoadCallback(DetailInfoFragment paramDetailInfoFragment)
  {
    this.fragment = paramDetailInfoFragment;
    this.message = Message.obtain(this.fragment.mHandler);
  }

  public void onCacheComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, UserInfoResultBean paramUserInfoResultBean)
  {
  }

  public void onHttpComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, UserInfoResultBean paramUserInfoResultBean)
  {
    // A successful load with null data is treated as a failure.
    if (CommonUtils.isLoadSuccess(paramLOAD_STATE, paramUserInfoResultBean) && paramUserInfoResultBean.data != null)
    {
      // The handler receives what 1000 with the bean, or 1001 with no payload.
      this.message.what = 1000;
      this.message.obj = paramUserInfoResultBean;
    }
    else
    {
      this.message.what = 1001;
    }
    this.message.sendToTarget();
  }
}
