package com.dorvatro.klmvideo.base.interfaces;

/** A fragment that handles the back key itself. */
public interface OnFragmentBackListener {
    void onBackFragmentPress();
}
