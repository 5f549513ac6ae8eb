/*
 * Watches the login username field. After each change it updates the delete icon, the colour of
 * the get-code text and the login button background.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class LoginInputWatcher3 implements TextWatcher {

    final LoginFragment fragment;

    LoginInputWatcher3(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon is shown only while the username field has text.
        if (TextUtils.isEmpty(fragment.usernameEdit.getText().toString())) {
            fragment.usernameDeleteIcon.setVisibility(View.GONE);
        } else {
            fragment.usernameDeleteIcon.setVisibility(View.VISIBLE);
        }

        // A valid phone number turns the code text blue. The button gets blue_boder_alpha only if
        // the code field also holds exactly 6 characters, for example a valid number plus
        // "123456". With any other code length the background is left unchanged.
        if (CommonUtils.isValidPhone(fragment.usernameEdit.getText().toString().toString())) {
            fragment.codeText.setTextColor(KLMApplication.getInstance().getResources().getColor(R.color.klm_blue));
            if (!TextUtils.isEmpty(fragment.verifyCodeEdit.getText().toString()) && fragment.verifyCodeEdit.getText().toString().length() == 6) {

                fragment.loginButton.setBackground(KLMApplication.getInstance().getResources().getDrawable(R.drawable.blue_boder_alpha));
            }
        } else {
            // An invalid number greys the code text and resets the button to blue_boder, whatever
            // the code field holds.
            fragment.codeText.setTextColor(KLMApplication.getInstance().getResources().getColor(R.color.text_gray));
            fragment.loginButton.setBackground(KLMApplication.getInstance().getResources().getDrawable(R.drawable.blue_boder));
        }

    }
}
