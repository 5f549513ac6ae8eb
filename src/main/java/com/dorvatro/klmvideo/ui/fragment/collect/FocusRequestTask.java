/*
 * Runnable that gives input focus to the message fragment's comment edit box when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class FocusRequestTask implements Runnable {

    final MyMessageFragment fragment;
    FocusRequestTask(MyMessageFragment fragment){
        this.fragment=fragment;
    }


    @Override
    public void run() {
        fragment.commentEditText.requestFocus();
    }
}
