package com.dorvatro.klmvideo.listener;

import android.view.View;

/**
 * Reports an ad's loaded view, load failure, close and click.
 */
public interface ThirdPartyAdListener {
    void onSuccess(View adView);
    void onFail();
    void onClose();
    void onClick();
}
