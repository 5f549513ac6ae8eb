/*
 * Switches the search screen between its history state and its typing state as the query text
 * changes.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

class SearchTextWatcher implements TextWatcher {

    final SearchAllFragment fragment;
    final View placeholderView;

    SearchTextWatcher(SearchAllFragment fragment, View placeholderView) {
        this.fragment = fragment;
        this.placeholderView = placeholderView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text brings back the history in the scroll view, hides the placeholder,
        // error and result views, and opens the keyboard on the search field.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.showHistory();
            fragment.mScrollView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            fragment.mErrorView.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(fragment.mEditText);

            fragment.resultLayout.setVisibility(View.GONE);
        } else {
            // Any text only shows the placeholder view; the other views keep their current
            // visibility.
            placeholderView.setVisibility(View.VISIBLE);
        }
    }
}
