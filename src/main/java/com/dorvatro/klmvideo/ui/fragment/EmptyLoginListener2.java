/*
 * A LoginListener whose three callbacks do nothing. The MineFragment it holds is never read, so
 * success, binding and failure of a login are all ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.LoginListener;

class EmptyLoginListener2 implements LoginListener {

    final MineFragment fragment;

    EmptyLoginListener2(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String codeUrl, Object token) {}

    public void onBind(String mobileToken, String codeToken, String mobile) {}

    public void onFail() {}

}
