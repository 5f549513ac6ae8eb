/*
 * Dialog listener tied to a WithdrawLoadCallback2 that does nothing on either the left or the
 * right button, so neither button triggers any follow-up here.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class EmptyDialogListener4
  implements DialogListener
{
  final WithdrawLoadCallback2 callback;

  EmptyDialogListener4(WithdrawLoadCallback2 callback)
  {
    this.callback = callback;
  }

  @Override
  public void leftClick()
  {
  }

  @Override
  public void rightClick()
  {
  }
}
