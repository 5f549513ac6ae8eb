/*
 * Deep-link handler tied to one route key. It tags the link's parameters with that key, then
 * builds an intent to the class that KLMConstant.routeClassMap holds for it.
 */
package com.dorvatro.klmvideo.base.veltelio;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.mlink.MLinkCallback;
import cn.veltelio.mlink.MLinkIntentBuilder;

import com.dorvatro.klmvideo.base.constant.KLMConstant;

import java.util.Map;

final class RouteKeyCallback implements MLinkCallback {

    final String key;

    RouteKeyCallback(String key) {
        this.key = key;
    }

    @Override
    public void execute(Map map, Uri uri, Context context) {
        // Writes into the map that was passed in, so the route key travels with the other link
        // parameters into the intent.
        map.put("magic_window_route_type", key);
        MLinkIntentBuilder.buildIntent(map, context, KLMConstant.routeClassMap.get(key));
    }
}
