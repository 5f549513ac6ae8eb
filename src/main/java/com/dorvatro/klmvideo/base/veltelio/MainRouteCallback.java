/*
 * Registered through registerDefault in VelteLioHelper. It ignores the Uri and builds an intent to
 * MainActivity from the link's parameter map.
 */
package com.dorvatro.klmvideo.base.veltelio;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.mlink.MLinkCallback;
import cn.veltelio.mlink.MLinkIntentBuilder;

import com.dorvatro.klmvideo.ui.activity.MainActivity;

import java.util.Map;

final class MainRouteCallback implements MLinkCallback {
    @Override
    public void execute(Map map, Uri uri, Context context) {
        MLinkIntentBuilder.buildIntent(map, context, MainActivity.class);
    }
}
