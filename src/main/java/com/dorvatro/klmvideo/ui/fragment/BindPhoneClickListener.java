/*
 * Handles every click on the BindPhoneFragment screen: going back, hiding the keyboard, asking for
 * an SMS code, clearing either input, and submitting a phone number and code. A submit passes a
 * chain of checks. Each failed check shows a toast and stops the submit. When all pass, it records
 * a tracking event and sends a BindMobileRequest whose result goes to BindPhoneCallback. Every
 * input is read from the fragment's phoneEdit and codeEdit fields.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.BindMobileRequest;

class BindPhoneClickListener implements View.OnClickListener{
    final BindPhoneFragment bindPhoneFragment;

    BindPhoneClickListener(BindPhoneFragment bindPhoneFragment) {
        this.bindPhoneFragment = bindPhoneFragment;
    }

    /**
     * Uses the application-wide bean loader. The callback is set before loadHttp so the HTTP
     * result of this request reaches a BindPhoneCallback that holds this listener.
     */
    private void loginWithPhone(String phone, String code) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new BindPhoneCallback(this));
        loader.loadHttp(new BindMobileRequest(phone, code));
    }

    @Override
    public void onClick(View v) {
        // The debounce key is the class simple name, so every button handled here shares one
        // repeat-click window rather than having one per view.
        if (CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
            return;
        }
        switch (v.getId()) {
            case R.id.fragment_bind_phone_back:
                bindPhoneFragment.handleBackPress();
                break;
            case R.id.ll_fragment_bind_phone:
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                break;
            case R.id.tv_code:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResToast(R.string.none_network);
                    return;
                }
                // Here the phone text is validated without trimming, while the submit branch trims
                // it first.
                if (!CommonUtils.isValidPhone(bindPhoneFragment.phoneEdit.getText().toString())) {
                    ToastUtils.showToast("您输入的手机号无效");
                    return;
                }
                bindPhoneFragment.requestSmsCode();
                break;
            case R.id.tv_bind_phone:
                KeyboardUtils.hideSoftInput(bindPhoneFragment.getActivity());
                // Checks run in a fixed order and stop at the first failure: empty phone, invalid
                // phone, empty code, then connectivity. With an empty phone and no network, only
                // the empty-phone toast appears.
                if (TextUtils.isEmpty(bindPhoneFragment.phoneEdit.getText().toString().trim())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }

                if (!CommonUtils.isValidPhone(bindPhoneFragment.phoneEdit.getText().toString().trim())) {
                    ToastUtils.showToast("手机号错误");
                    return;
                }

                if (TextUtils.isEmpty(bindPhoneFragment.codeEdit.getText().toString().trim())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResToast(R.string.none_network);
                    return;
                }

                KlmEventManager.trackLoginClick(KlmEventManager.LoginType.MOBILE, KlmEventManager.LoginSource.LOGIN_PAGE, "login_page");
                // Both values are trimmed again as they are sent, so spaces typed around them do
                // not reach the request.
                loginWithPhone(bindPhoneFragment.phoneEdit.getText().toString().trim(), bindPhoneFragment.codeEdit.getText().toString().trim());
                break;

            case R.id.iv_username_delete:
                bindPhoneFragment.phoneEdit.setText("");
                break;
            case R.id.iv_password_delete:
                bindPhoneFragment.codeEdit.setText("");
                break;
            default:
                break;
        }
    }
}
