/*
 * Watches the login code field. After each change it toggles the password delete icon and sets the
 * login button background from the contents of both fields.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class PasswordInputWatcher implements TextWatcher {

    final LoginFragment fragment;

    PasswordInputWatcher(LoginFragment fragment) {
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
        if (TextUtils.isEmpty(fragment.verifyCodeEdit.getText().toString())) {
            fragment.passwordDeleteIcon.setVisibility(View.GONE);
        } else {
            fragment.passwordDeleteIcon.setVisibility(View.VISIBLE);
        }
        // An empty code or one with fewer than 6 characters resets the button to blue_boder and
        // stops here. For example, "12345" fails even with a valid number.
        if (TextUtils.isEmpty(fragment.verifyCodeEdit.getText().toString()) || fragment.verifyCodeEdit.getText().toString().length() < 6) {
            fragment.loginButton.setBackground(fragment.getResources().getDrawable(R.drawable.blue_boder));
            return;
        }
        // A code of 6 or more characters together with a valid number gives blue_boder_alpha. With
        // an invalid number the background is left as it was.
        if (!CommonUtils.isValidPhone(fragment.usernameEdit.getText().toString().toString())) {
            return;
        } else {
            fragment.loginButton.setBackground(fragment.getResources().getDrawable(R.drawable.blue_boder_alpha));
        }
    }
}
