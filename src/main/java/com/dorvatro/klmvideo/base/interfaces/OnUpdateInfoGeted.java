package com.dorvatro.klmvideo.base.interfaces;

/** Called when the update info or the app config has been loaded. */
public interface OnUpdateInfoGeted {
    void onUpdateInfoGeted();

    void onAppConfigInfoGeted();
}
