/*
 * Handles the reply to an avatar request on an OkHttp worker thread. A non-empty 200 body is
 * parsed as JSON into an AvatarResultBean and posted to the fragment's handler with what code
 * 1002, so the UI thread can apply it.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.resultbean.AvatarResultBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class AvatarResponseCallback
  implements Callback
{
  final DetailInfoFragment fragment;

  AvatarResponseCallback(DetailInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * A failure posts nothing, so the handler gets no message when the request fails at the network
   * level.
   */
  public void onFailure(Request request, IOException e)
  {
  }

  public void onResponse(Response response)
    throws IOException
  {
    Message message = Message.obtain(this.fragment.mHandler);
    if ((response.code() == 200) && (response != null) && (response.body() != null))
    {
      String json = response.body().string();
      if (!TextUtils.isEmpty(json))
      {
        AvatarResultBean avatarResult = JSON.parseObject(json, AvatarResultBean.class);
        message.what = 1002;
        message.obj = avatarResult;
        message.sendToTarget();
      }
    }
    else if (response.body() != null)
    {
      response.body().close();
    }
  }
}
