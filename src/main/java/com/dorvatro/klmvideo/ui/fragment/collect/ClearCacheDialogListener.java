/*
 * Dialog listener for the collect fragment. The right button reloads home data through
 * VideoManager and then passes control to RefreshOnSuccessCallback, which resets paging and
 * rebuilds the list; the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

class ClearCacheDialogListener
  implements DialogListener
{
  final MyCollectFragment2 fragment;

  ClearCacheDialogListener(MyCollectFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void leftClick()
  {
  }

  public void rightClick()
  {
    VideoManager.getInstance().loadHomeData(KLMApplication.getInstance(), new RefreshOnSuccessCallback(this));
  }
}
