package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.resultbean.AvatarResultBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * This runs off the main thread, so the parsed avatar reaches the fragment as a what 1002 message.
 */
class AvatarResponseCallback
  implements Callback
{
  final DetailInfoFragment fragment;

  AvatarResponseCallback(DetailInfoFragment paramDetailInfoFragment)
  {
    this.fragment = paramDetailInfoFragment;
  }

  public void onFailure(Request paramRequest, IOException paramIOException)
  {
  }

  public void onResponse(Response paramResponse)
    throws IOException
  {
    Message localMessage = Message.obtain(this.fragment.mHandler);
    // Failures, non-200 codes and empty bodies post nothing, so the handler never hears of them.
    if ((paramResponse.code() == 200) && (paramResponse != null) && (paramResponse.body() != null))
    {
      // string() consumes the body, so it can be read only once.
      String str = paramResponse.body().string();
      if (!TextUtils.isEmpty(str))
      {
        AvatarResultBean localAvatarResultBean = JSON.parseObject(str, AvatarResultBean.class);
        localMessage.what = 1002;
        localMessage.obj = localAvatarResultBean;
        localMessage.sendToTarget();
      }
    }
    else if (paramResponse.body() != null)
    {
      paramResponse.body().close();
    }
  }
}
