/*
 * Delayed task from ScrollToCommentRunnable that clicks the detail fragment's edit layout, firing
 * whatever click handler that view has.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PerformClickRunnable implements Runnable {
    final ScrollToCommentRunnable parent;

    PerformClickRunnable(ScrollToCommentRunnable scrollToCommentRunnable) {
        parent = scrollToCommentRunnable;
    }

    @Override
    public void run() {
        parent.fragment.editLayout.performClick();
    }
}
