/*
 * Runnable that loads the blacklist fragment's currentPage, reading the value when it runs and not
 * when it is created.
 */
package com.dorvatro.klmvideo.ui.fragment;

class BlackListLoadRunnable implements Runnable {

    final BlackListFragment fragment;

    BlackListLoadRunnable(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage(fragment.currentPage);
    }
}
