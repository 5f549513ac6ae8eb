/*
 * Handles the keyboard search action on the search field. It refuses blank input; otherwise it
 * clears both search flags and starts a search with the typed text.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchAllFragment fragment;

    SearchEditorActionListener(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action always returns true, even when only the empty-input toast is shown, so
        // the event is consumed. Other actions return false. Whitespace-only input is rejected,
        // but the search itself uses the untrimmed text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(fragment.mEditText.getText().toString().trim())) {
                ToastUtils.showToast("搜索内容不能为空");
                return true;
            }
            fragment.isRecommend = false;
            fragment.isManualSearch = false;
            fragment.search(fragment.mEditText.getText().toString());
            return true;
        }
        return false;
    }
}
