/*
 * Click handler for a recommended search term in SearchAllFragment. It marks the search as
 * recommended, runs fragment.search with the term's text, then reports the click to the
 * ViewOnClickListenerAspectj analytics aspect. The join point description is built once per class
 * and combined with this listener and the clicked view on each click.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchRecommendClickListener implements View.OnClickListener {
      final SearchAllFragment fragment;

      final TextView searchTextView;

      SearchRecommendClickListener(SearchAllFragment fragment, TextView searchTextView) {
          this.fragment = fragment;
          this.searchTextView = searchTextView;
      }

      private static JoinPoint.StaticPart joinPointStaticPart = null;

      static {
          preClinit();
      }

      private static void preClinit() {
          Factory factory = new Factory("SearchAllFragment.java",
                  SearchRecommendClickListener.class);
          joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                  factory.makeMethodSig(
                          "1", "onClick",
                          "com.dorvatro.klmvideo.ui.fragment.SearchAllFragment$7", "android.view.View", "v",
                          "", "void"), 349);
      }

      @Override
      public void onClick(View v) {
          try {
              JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                      v);
              try {
                  // The flag is set before search is called, so search already sees it, and it is
                  // not reset here. The text is read at click time, not when the listener was
                  // built.
                  fragment.isRecommend = true;
                  fragment.search(searchTextView.getText().toString());
              } finally {
                  // Runs even when search throws, so every click is reported, and the outer catch
                  // then rethrows the failure unchanged.
                  ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
              }
          } catch (Throwable throwable) {
              throw rethrow(throwable);
          }
      }

      // Rethrows any throwable without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          throw (T) thrown;
      }
}
