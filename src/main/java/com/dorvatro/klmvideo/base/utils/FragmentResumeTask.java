/*
 * A Runnable that calls the fragment's onResume() and then tells the main activity, through
 * onStateChanged, whether the fragment's class name is in the manager's fragmentClassNames.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.KLMApplication;

class FragmentResumeTask implements Runnable {

    final FragmentStackManager manager;
    final Fragment fragment;

    FragmentResumeTask(FragmentStackManager manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onResume();
        if (manager.fragmentClassNames.contains(fragment.getClass().getName())) {
            KLMApplication.getMainActivity().onStateChanged(true);
        } else {
            KLMApplication.getMainActivity().onStateChanged(false);
        }
    }

}
