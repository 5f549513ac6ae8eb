/*
 * Login listener whose three callbacks all do nothing; it keeps the MineFragment reference but
 * never reads it, so results are dropped.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.LoginListener;

class EmptyLoginListener implements LoginListener {
    final MineFragment fragment;

    EmptyLoginListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String type, Object bean) {
    }

    public void onFail() {
    }

    public void onBind(String type, String headImg, String userName) {
    }
}
