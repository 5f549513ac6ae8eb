/*
 * Confirmation dialog listener whose right button deletes the fragment's checked items; the left
 * button does nothing here.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.listener.DialogListener;

class ConfirmDialogListener
  implements DialogListener
{
  final MyCollectFragment2 fragment;

  ConfirmDialogListener(MyCollectFragment2 fragment)
  {
    this.fragment = fragment;
  }

  public void leftClick()
  {
  }

  public void rightClick()
  {
    fragment.deleteCheckedItems();
  }
}
