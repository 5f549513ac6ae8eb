/*
 * Connects a BaseSlideFragment to the shared SwipeBackConfig singleton. register adds the
 * fragment, then binds a lifecycle listener whose destroy callback calls unregister. It then
 * copies any SwipeBack annotation values into the config and attaches swipe-back.
 */
package com.dorvatro.klmvideo.base.annotation;

import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;

import me.foji.lifecyclebinder.LifeCycleBinder;

public class SwipeBackHelper {

    /**
     * Registers the fragment, binds its lifecycle and applies its SwipeBack annotation.
     */
    public static void register(BaseSlideFragment object) {
        SwipeBackConfig.get().addFragment(object);
        bindLifeCycle(object);
        applyAnnotation(object);
    }

    private static void bindLifeCycle(BaseSlideFragment object) {
        LifeCycleBinder.bind(object, new FragmentLifeCycleListener(object));
    }

    static void unregister(BaseSlideFragment object) {
        SwipeBackConfig.get().removeFragment(object);
    }

    private static void applyAnnotation(BaseSlideFragment object) {
        // getAnnotation also finds an annotation declared on a superclass, because SwipeBack is
        // @Inherited.
        SwipeBack annotation = object.getClass().getAnnotation(SwipeBack.class);

        // Without the annotation, none of the setters run and the config keeps the values it
        // already held. attachSwipeBack still runs either way.
        if (annotation != null) {
            SwipeBackConfig.get().setEnable(object, annotation.enable());
            // Shadow colours and minimum velocity are set on the config with no fragment argument.
            // The most recently registered annotated fragment's values are what remain.
            SwipeBackConfig.get().setShadowStartColor(annotation.shadowStartColor());
            SwipeBackConfig.get().setShadowEndColor(annotation.shadowEndColor());
            SwipeBackConfig.get().setMinVelocity(annotation.minVelocity());
        }

        SwipeBackConfig.get().attachSwipeBack(object);
    }
}
