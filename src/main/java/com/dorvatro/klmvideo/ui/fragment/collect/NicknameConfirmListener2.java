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

/**
 * Applies the nickname dialog's text to the fragment's sign view, closes the dialog, then hides
 * the keyboard.
 */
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

  NicknameConfirmListener2(DetailInfoFragment paramDetailInfoFragment, EditText paramEditText, Dialog paramDialog)
  {
    fragment = paramDetailInfoFragment;
    editText = paramEditText;
    dialog = paramDialog;
  }

  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("DetailInfoFragment.java", NicknameConfirmListener2.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution",
        localFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.mine.DetailInfoFragment$23",
        "android.view.View", "v", "", "void"), 909);
  }

  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    try
    {
      TextView localTextView;
      String str;
      // Input of only whitespace counts as empty, but non-blank input is applied untrimmed;
      // trimming happens later when the profile is saved.
      if (!TextUtils.isEmpty(editText.getText().toString().trim()))
      {
        localTextView = fragment.signView;
        str = editText.getText().toString();
      }
      else
      {
        // fall back to the default text when nothing was entered
        localTextView = fragment.signView;
        str = KLMConstant.EMPTY_DESCRIPTION_TEXT;
      }
      localTextView.setText(str);
      // Runs after setText so the new text's line count is measured.
      fragment.observeLayout(fragment.signView);
      dialog.dismiss();
      // The 200 ms delay lets the dialog close before the keyboard is hidden.
      paramView.postDelayed(new HideKeyboardRunnable(this), 200L);
    }
    finally
    {
      // In finally, so the click is reported to the aspect even when the body throws.
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
    }
  }
}
