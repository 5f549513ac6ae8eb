/*
 * Click handler for a tapped search word: it marks the search as manual on the fragment, then
 * searches with the captured TextView's text as read at click time.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

class SearchTextClickListener implements View.OnClickListener {
   final SearchAllFragment fragment;
   final TextView textView;

   SearchTextClickListener(SearchAllFragment fragment, TextView textView) {
      this.fragment = fragment;
      this.textView = textView;
   }

   public void onClick(View view) {
      this.fragment.isManualSearch = true;
      this.fragment.search(this.textView.getText().toString());
   }
}
