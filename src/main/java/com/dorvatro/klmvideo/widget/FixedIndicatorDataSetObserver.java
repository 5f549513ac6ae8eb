/*
 * Rebuilds the tabs of a FixedIndicatorView whenever its adapter's data changes. Any running
 * scroll is stopped, the existing tab containers are set aside, and one new LinearLayout container
 * is created for each adapter item. Where an old container exists at the same index, its content
 * view is reused. Each container gets the shared click listener and its index as a tag, and then
 * the selection is applied again.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class FixedIndicatorDataSetObserver implements Indicator.DataSetObserver {
        final FixedIndicatorView indicatorView;

        FixedIndicatorDataSetObserver(FixedIndicatorView indicatorView) {
            this.indicatorView = indicatorView;
        }

        @Override
        public void onChange() {
            // The scroll is stopped first so that none runs while the tabs are torn down and
            // rebuilt.
            if (!indicatorView.scrollRunner.isFinished()) {
                indicatorView.scrollRunner.stop();
            }
            int childCount = indicatorView.getTabCountInLayout();
            int itemCount = indicatorView.mAdapter.getCount();

            indicatorView.views.clear();
            // Keeps only as many old containers as both the layout and the adapter still have; for
            // example, 5 tabs and 3 items keep 3.
            for (int i = 0; i < childCount && i < itemCount; i++) {
                indicatorView.views.add((ViewGroup) indicatorView.getTabContainerAt(i));

            }

            indicatorView.removeAllViews();


            int oldViewsCount = indicatorView.views.size();


            for (int i = 0; i < itemCount; i++) {
                View contentTabView = null;
                LinearLayout tabContainer = new LinearLayout(indicatorView.getContext());
                // The old content view is detached from its container before it goes to the
                // adapter as convertView, because a view can have only one parent and it is added
                // to tabContainer below.
                if(i < oldViewsCount){
                    View childAt = indicatorView.views.get(i).getChildAt(0);
                    indicatorView.views.get(i).removeView(childAt);
                    contentTabView = indicatorView.mAdapter.getView(i, childAt, tabContainer);
                }else{
                    contentTabView = indicatorView.mAdapter.getView(i, null, tabContainer);
                }

                if (indicatorView.onTransitionListener != null) {
                    // The selected tab gets a transition value of 1 and every other tab gets 0.
                    indicatorView.onTransitionListener.onTransition(contentTabView, i, i == indicatorView.mSelectedTabIndex ? 1 : 0);
                }
                tabContainer.addView(contentTabView);
                tabContainer.setOnClickListener(indicatorView.onClickListener);
                tabContainer.setTag(i);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                indicatorView.addView(tabContainer, layoutParams);
            }

            if (indicatorView.centerView != null) {
                indicatorView.setCenterView(indicatorView.centerView, indicatorView.centerViewParams);
            }

            // lastSelectedIndex is reset to -1, an index no tab has, before the current item is
            // set again on the rebuilt tabs.
            indicatorView.lastSelectedIndex = -1;
            indicatorView.setCurrentItem(indicatorView.mSelectedTabIndex, false);
            indicatorView.updateTabs();
        }
    }
