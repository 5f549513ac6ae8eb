/*
 * A tap on a keyword view runs a SearchAllFragment search with the view's current text and marks
 * it as recommended.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

class SearchKeywordClickListener implements View.OnClickListener {
    final TextView keywordView;
    final SearchAllFragment searchFragment;

    SearchKeywordClickListener(SearchAllFragment searchFragment, TextView textView) {
        this.searchFragment = searchFragment;
        this.keywordView = textView;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the call, so it is already true while search runs.
        searchFragment.isRecommend = true;
        searchFragment.search(keywordView.getText().toString());
    }
}
