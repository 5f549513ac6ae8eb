/*
 * Confirm-button listener for the signature edit dialog. It writes the entered text, or a default
 * when the field is blank, into the fragment's signature view and hands that view to the
 * fragment's layout observer. It then closes the dialog and hides the keyboard after a short
 * delay, and reports the click to the analytics aspect.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NicknameConfirmListener2
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DetailInfoFragment fragment;
  final EditText editText;
  final Dialog dialog;

  static
  {
    ajc$preClinit();
  }

  NicknameConfirmListener2(DetailInfoFragment fragment, EditText editText, Dialog dialog)
  {
    this.fragment = fragment;
    this.editText = editText;
    this.dialog = dialog;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("DetailInfoFragment.java", NicknameConfirmListener2.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.mine.DetailInfoFragment$23",
        "android.view.View", "v", "", "void"), 909);
  }

  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    try
    {
      TextView textView;
      String text;
      // Emptiness is judged on the trimmed text, so whitespace-only input counts as empty, but
      // non-empty input is stored untrimmed.
      if (!TextUtils.isEmpty(editText.getText().toString().trim()))
      {
        textView = fragment.signView;
        text = editText.getText().toString();
      }
      else
      {
        // fall back to the default text when nothing was entered
        textView = fragment.signView;
        text = KLMConstant.EMPTY_DESCRIPTION_TEXT;
      }
      textView.setText(text);
      // This runs after setText, so the fragment observes the view with its new text already in
      // place.
      fragment.observeLayout(fragment.signView);
      dialog.dismiss();
      // The keyboard is hidden 200 ms later, through a runnable posted on the clicked view.
      view.postDelayed(new HideKeyboardRunnable(this), 200L);
    }
    finally
    {
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
    }
  }
}
