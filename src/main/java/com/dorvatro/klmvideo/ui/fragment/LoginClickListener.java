/*
 * Handles every click on LoginFragment's views, choosing the action by view id. Repeat clicks are
 * dropped first. The delete buttons clear their field. The code button checks network and phone,
 * then asks the fragment to send a code. The login button runs its checks in order, and the first
 * failure shows a toast and stops. Only when all pass are the analytics recorded and
 * loginByVerifyCode called with trimmed text. The three provider buttons record analytics and
 * start a LoginManager login, each with its own type string and relay.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;
    LoginClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }
    @Override
    public void onClick(View view) {
        // The key is this class's simple name, so all views handled here share a single
        // repeat-click key.
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) return;
        switch (view.getId()) {
            case R.id.iv_password_delete: //删除密码
                // This button clears the verification-code field.
                loginFragment.verifyCodeEdit.setText("");
                break;
            case R.id.iv_username_delete: //删除用户名
                loginFragment.usernameEdit.setText("");
                break;
            case R.id.tv_code: //获取验证码
                // Here the network is checked before the phone number. The login branch checks its
                // inputs first.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResToast(R.string.none_network);
                    return;
                }
                // This branch validates the untrimmed text, while the login branch trims it before
                // validating.
                if (!CommonUtils.isValidPhone(loginFragment.usernameEdit.getText().toString())) {
                    ToastUtils.showToast("您输入的手机号无效");
                    return;
                }
                // Focus moves to the code field before the request is sent.
                loginFragment.verifyCodeEdit.requestFocus();
                loginFragment.sendVerifyCode();
                break;
            case R.id.tv_login: //登录
                KeyboardUtils.hideSoftInput(loginFragment.getActivity());
                // The keyboard is hidden before validation, so each toast is not covered by it.
                if (TextUtils.isEmpty(loginFragment.usernameEdit.getText().toString().trim())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!CommonUtils.isValidPhone(loginFragment.usernameEdit.getText().toString().trim())) {
                    ToastUtils.showToast("手机号错误");
                    return;
                }

                if (TextUtils.isEmpty(loginFragment.verifyCodeEdit.getText().toString().trim())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResToast(R.string.none_network);
                    return;
                }

                // Analytics are recorded only after every check has passed, just before the login
                // request.
                KlmEventManager.trackLoginClick(KlmEventManager.LoginType.MOBILE, KlmEventManager.LoginSource.LOGIN_PAGE, "login_page");
                loginFragment.loginByVerifyCode(loginFragment.usernameEdit.getText().toString().trim(), loginFragment.verifyCodeEdit.getText().toString().trim());
                break;
            case R.id.ivWeChat:
                KlmEventManager.trackLoginClick(KlmEventManager.LoginType.WECHAT, KlmEventManager.LoginSource.LOGIN_PAGE, "login_page");
                // Third-party logins run on KLMApplication's main activity rather than this
                // fragment's activity, and each relay receives this listener.
                LoginManager.getInstance().login(KLMApplication.getMainActivity(), "2", new LoginSuccessRelay2(this));
                break;
            case R.id.ivQQ:
                KlmEventManager.trackLoginClick(KlmEventManager.LoginType.QQ, KlmEventManager.LoginSource.LOGIN_PAGE, "login_page");
                LoginManager.getInstance().login(KLMApplication.getMainActivity(), "1", new LoginSuccessRelay(this));
                break;
            case R.id.ivSinaWeibo:
                KlmEventManager.trackLoginClick(KlmEventManager.LoginType.WEIBO, KlmEventManager.LoginSource.LOGIN_PAGE, "login_page");
                LoginManager.getInstance().login(KLMApplication.getMainActivity(), "3", new LoginSuccessRelay3(this));
                break;
            case R.id.fragment_login_back:
                // Back handling is left to the fragment.
                loginFragment.handleBackPress();
                break;
            case R.id.ll_fragment_login:
                // A tap on the root layout only hides the keyboard.
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                break;
        }
    }
}
