package com.dorvatro.klmvideo.base.netbeanloader;

import android.content.Context;

/**
 * The loader the screens create, directly or through one of the static factories (the callers
 * use several names for the same thing). Each call gives a new loader.
 */
public class BeanLoaderFactory extends DefaultBeanLoader {

    public BeanLoaderFactory(Context context) {
        super(context);
    }

    public static IBeanLoader create(Context context) {
        return new BeanLoaderFactory(context);
    }

    public static IBeanLoader createLoader(Context context) {
        return create(context);
    }

    public static IBeanLoader getLoader(Context context) {
        return create(context);
    }

    public static IBeanLoader createBeanLoader(Context context) {
        return create(context);
    }

    public static IBeanLoader newBeanLoader(Context context) {
        return create(context);
    }

    public static IBeanLoader getInstance(Context context) {
        return create(context);
    }
}
