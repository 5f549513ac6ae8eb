/*
 * Forwards the outcome of a collect-list fetch to the fragment's handler: what code 1000 with the
 * data, or 1001 on failure.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.listener.DataCallBack;

class FetchMessageCallback
  implements DataCallBack
{
  final MyCollectFragment2 fragment;
  Message message;

  FetchMessageCallback(MyCollectFragment2 fragment)
  {
    this.fragment = fragment;
    this.message = Message.obtain(this.fragment.mHandler);
  }

  public void onFail()
  {
    // Steps the page back by one after a failure, but never below 1: page 3 becomes 2, and page 1
    // stays 1.
    if (this.fragment.page > 1)
    {
      this.fragment.page -= 1;
    }
    this.message.what = 1001;
    this.message.sendToTarget();
  }

  public void onSuccess(Object data, boolean isAutoRefresh)
  {
    this.message.what = 1000;
    this.message.obj = data;
    this.message.sendToTarget();
  }
}
