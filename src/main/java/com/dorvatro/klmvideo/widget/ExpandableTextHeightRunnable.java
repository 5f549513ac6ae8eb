/*
 * Stores in marginBetweenTextAndBottom the outer view's height minus the text view's height, for
 * example 300 - 240 = 60; both heights read 0 before layout.
 */
package com.dorvatro.klmvideo.widget;

class ExpandableTextHeightRunnable implements Runnable {
    final ExpandableTextView expandableTextView;

    ExpandableTextHeightRunnable(ExpandableTextView expandableTextView) {
        this.expandableTextView = expandableTextView;
    }

    @Override
    public void run() {
        expandableTextView.marginBetweenTextAndBottom = expandableTextView.getHeight() - expandableTextView.textView.getHeight();
    }

}
