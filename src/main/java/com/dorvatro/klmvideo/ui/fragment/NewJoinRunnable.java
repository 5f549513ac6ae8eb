/*
 * Runnable that starts the new-join fragment's category load when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class NewJoinRunnable implements Runnable {

    final NewJoinFragment fragment;

    NewJoinRunnable(NewJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadCategories();
    }
}
