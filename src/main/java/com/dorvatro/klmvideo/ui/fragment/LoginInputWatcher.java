/*
 * Restyles BindPhoneFragment's buttons after each edit, reading both the phone and code fields
 * whichever one changed. The clear button shows only while the phone field has text. A valid phone
 * turns the get-code text blue, and the bind button gets the alpha background when the code is
 * also exactly 6 characters. An invalid phone resets both to gray text and the plain border.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class LoginInputWatcher implements TextWatcher {
    final BindPhoneFragment fragment;

    LoginInputWatcher(BindPhoneFragment fragment) {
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
        if (TextUtils.isEmpty(this.fragment.phoneEdit.getText().toString())) {
            this.fragment.clearPhoneButton.setVisibility(View.GONE);
        } else {
            this.fragment.clearPhoneButton.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isValidPhone(this.fragment.phoneEdit.getText().toString())) {
            this.fragment.getCodeButton.setTextColor(KLMApplication.getInstance().getResources().getColor(R.color.klm_blue));
            // With a valid phone but a code not 6 characters long, the bind button keeps whatever
            // background it had before.
            if (!TextUtils.isEmpty(this.fragment.codeEdit.getText().toString()) && this.fragment.codeEdit.getText().toString().length() == 6) {
                this.fragment.bindPhoneButton.setBackground(KLMApplication.getInstance().getResources().getDrawable(R.drawable.blue_boder_alpha));
                return;
            }
            return;
        }
        this.fragment.getCodeButton.setTextColor(KLMApplication.getInstance().getResources().getColor(R.color.text_gray));
        this.fragment.bindPhoneButton.setBackground(KLMApplication.getInstance().getResources().getDrawable(R.drawable.blue_boder));
    }
}
