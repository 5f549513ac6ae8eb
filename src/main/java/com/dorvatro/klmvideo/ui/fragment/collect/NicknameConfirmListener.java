/*
 * Confirms a nickname typed in a dialog: a non-blank entry is shown in the detail fragment and the
 * dialog closes, otherwise a toast reports that the name is empty.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorvatro.klmvideo.base.utils.ToastUtils;

class NicknameConfirmListener implements View.OnClickListener {

    final DetailInfoFragment fragment;
    final EditText nicknameInput;
    final Dialog dialog;

    NicknameConfirmListener(DetailInfoFragment fragment, EditText nicknameInput, Dialog dialog) {
        this.fragment = fragment;
        this.nicknameInput = nicknameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The check trims, but the text copied below is not trimmed, so " ab " is kept with its
        // spaces.
        if (!TextUtils.isEmpty(nicknameInput.getText().toString().trim())) {
            fragment.nicknameView.setText(nicknameInput.getText().toString());
            dialog.dismiss();
            // The keyboard is hidden 200 ms after the dismiss.
            v.postDelayed(new HideKeyboardTask(this), 200);
        } else {
            ToastUtils.showToast("昵称不能为空");
        }
    }
}
