/*
 * Passes the user-info HTTP result to the fragment's handler. It sends 1000 with the bean when the
 * load succeeded and has data, otherwise 1001 with no object; cache results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.UserInfoResultBean;

class UserInfoLoadCallback
  implements IBeanLoader.ILoadCallback<UserInfoResultBean>
{
  final DetailInfoFragment fragment;
  Message message;

  UserInfoLoadCallback(DetailInfoFragment fragment)
  {
    this.fragment = fragment;
    this.message = Message.obtain(this.fragment.mHandler);
  }

  public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, UserInfoResultBean userInfoResult)
  {
  }

  public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, UserInfoResultBean userInfoResult)
  {
    // Success also requires a non-null data field, so an OK reply with empty data is reported as a
    // failure.
    if (CommonUtils.isLoadSuccess(loadState, userInfoResult) && userInfoResult.data != null)
    {
      this.message.what = 1000;
      this.message.obj = userInfoResult;
    }
    else
    {
      this.message.what = 1001;
    }
    this.message.sendToTarget();
  }
}
