/*
 * Static helpers for the deep-link SDK. init configures it with the app channel, page tracking by
 * fragment and automatic sessions. registerRoutes binds every key in KLMConstant.routeClassMap to
 * its own RouteKeyCallback and sets MainRouteCallback as the default. router passes an incoming
 * Uri to MLink for dispatch.
 */
package com.dorvatro.klmvideo.base.veltelio;

import android.net.Uri;

import cn.veltelio.MLink;
import cn.veltelio.MLinkAPIFactory;
import cn.veltelio.MWConfiguration;
import cn.veltelio.VelteLioSDK;
import cn.veltelio.Session;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.constant.KLMConstant;

import java.util.Iterator;

public class VelteLioHelper {

    public static void registerRoutes() {
        Iterator<String> iterator = KLMConstant.routeClassMap.keySet().iterator();
        while (iterator.hasNext()) {
            // Each key gets its own callback instance, which keeps the key for tagging the map and
            // looking up the target class.
            String key = iterator.next();
            MLink.getInstance(KLMApplication.getInstance()).register(key, new RouteKeyCallback(key));
        }
        MLink.getInstance(KLMApplication.getInstance()).registerDefault(new MainRouteCallback());
    }

    public static void init() {
        MWConfiguration config = new MWConfiguration(KLMApplication.getInstance());
        config.setChannel(Profile.getChannel());
        // The second setLogEnable(false) follows the profile value in the chain, so SDK logging is
        // switched off whatever Profile.isLogEnabled returns.
        config.setLogEnable(Profile.isLogEnabled())
                .setLogEnable(false)
                .setPageTrackWithFragment(true)
                .setSharePlatform(0);
        VelteLioSDK.initSDK(config);
        Session.setAutoSession(KLMApplication.getInstance());
    }

    public static void router(Uri uri) {
        MLink.getInstance(KLMApplication.getInstance()).router(uri);
    }

    public static void checkYyb(Uri uri) {
        // Only a null Uri triggers checkYYB, which is also given null; a non-null Uri does nothing
        // here.
        if (uri == null) {
            MLinkAPIFactory.createAPI(KLMApplication.getInstance()).checkYYB(KLMApplication.getInstance(), null);
        }
    }
}
