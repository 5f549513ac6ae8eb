/*
 * Broadcast receiver that only sets the fragment's needRefresh flag on any broadcast it receives,
 * and leaves the reload to code that reads the flag.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshFlagReceiver extends BroadcastReceiver
{
  final MyCollectFragment2 fragment;

  RefreshFlagReceiver(MyCollectFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    fragment.needRefresh = true;
  }
}
