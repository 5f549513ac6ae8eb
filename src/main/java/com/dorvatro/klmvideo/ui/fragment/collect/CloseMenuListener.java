/*
 * Closes the message fragment's comment action popup when its close control is clicked, and does
 * nothing else.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

/**
 * 关闭操作菜单
 *
 */
class CloseMenuListener implements View.OnClickListener{

    final MyMessageFragment fragment;

    CloseMenuListener(MyMessageFragment fragment){
        this.fragment=fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.commentPopup.dismiss();
    }

}
