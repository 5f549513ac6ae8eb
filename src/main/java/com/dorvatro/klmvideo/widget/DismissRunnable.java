/*
 * Closes the shared loading dialog when run; the stored LoadingManager is not consulted because
 * dismiss is static.
 */
package com.dorvatro.klmvideo.widget;

class DismissRunnable implements Runnable {

    final LoadingManager owner;

    DismissRunnable(LoadingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingManager.dismiss();
    }
}
