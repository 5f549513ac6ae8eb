/*
 * Login listener that relays a successful result and its data to the login fragment's
 * onFollowResult; its bind and failure callbacks are left empty.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.LoginListener;

class LoginSuccessRelay2 implements LoginListener {
   final LoginClickListener holder;

   LoginSuccessRelay2(LoginClickListener holder) {
      this.holder = holder;
   }

   public void onBind(String first, String second, String third) {
   }

   public void onFail() {
   }

   public void onSuccess(String result, Object data) {
      this.holder.loginFragment.onFollowResult(result, data);
   }
}
