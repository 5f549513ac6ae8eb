/*
 * Runnable that calls DiscoverySubFragment.initData when run, so that initialisation can be posted
 * to run later rather than inline.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable5 implements Runnable {
    final DiscoverySubFragment discoverySubFragment;

    InitDataRunnable5(DiscoverySubFragment discoverySubFragment) {
        super();
        this.discoverySubFragment = discoverySubFragment;
    }

    public void run() {
        this.discoverySubFragment.initData();
    }
}
