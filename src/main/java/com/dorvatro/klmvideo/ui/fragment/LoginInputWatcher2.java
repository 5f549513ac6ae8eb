/*
 * Watches the bind-phone form after each edit and updates two controls. The clear button for the
 * code field is shown only while that field has text. The bind button's background switches to
 * blue_boder_alpha once the code has at least 6 characters and the phone passes
 * CommonUtils.isValidPhone.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class LoginInputWatcher2 implements TextWatcher {
    private final BindPhoneFragment bindPhoneFragment;

    LoginInputWatcher2(BindPhoneFragment bindPhoneFragment) {
        this.bindPhoneFragment = bindPhoneFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(bindPhoneFragment.codeEdit.getText().toString())) {
            bindPhoneFragment.clearCodeButton.setVisibility(View.GONE);
        } else {
            bindPhoneFragment.clearCodeButton.setVisibility(View.VISIBLE);
        }

        // A long-enough code with an invalid phone returns early and leaves the background
        // unchanged; for example, a 6-character code with a bad phone keeps whichever drawable was
        // set last.
        if (!TextUtils.isEmpty(bindPhoneFragment.codeEdit.getText().toString()) && bindPhoneFragment.codeEdit.getText().toString().length() >= 6) {
            if (!CommonUtils.isValidPhone(bindPhoneFragment.phoneEdit.getText().toString())) {
                return;
            }
            bindPhoneFragment.bindPhoneButton.setBackground(bindPhoneFragment.getResources().getDrawable(R.drawable.blue_boder_alpha));
        } else {
            bindPhoneFragment.bindPhoneButton.setBackground(bindPhoneFragment.getResources().getDrawable(R.drawable.blue_boder));
        }
    }
}
