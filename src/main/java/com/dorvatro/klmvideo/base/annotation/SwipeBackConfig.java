package com.dorvatro.klmvideo.base.annotation;

import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Swipe-back state of the registered fragments (SwipeBackHelper): whether each may slide (on unless
 * its @SwipeBack says otherwise) and whether it is attached, plus the shadow colours and the fling
 * velocity of the last applied annotation.
 */
public class SwipeBackConfig {
    private static final SwipeBackConfig INSTANCE = new SwipeBackConfig();

    private final Map<BaseSlideFragment, Boolean> enabled = new WeakHashMap<>();
    private final Map<BaseSlideFragment, Boolean> attached = new WeakHashMap<>();
    private int shadowStartColor = 0x00000000;
    private int shadowEndColor = 0x50000000;
    private int minVelocity = 2000;

    public static SwipeBackConfig get() {
        return INSTANCE;
    }

    public synchronized void addFragment(BaseSlideFragment fragment) {
        enabled.put(fragment, Boolean.TRUE);
    }

    public synchronized void removeFragment(BaseSlideFragment fragment) {
        enabled.remove(fragment);
        attached.remove(fragment);
    }

    public synchronized void setEnable(BaseSlideFragment fragment, boolean enable) {
        enabled.put(fragment, enable);
    }

    public synchronized boolean isEnabled(BaseSlideFragment fragment) {
        Boolean value = enabled.get(fragment);
        return value == null || value;
    }

    public synchronized void attachSwipeBack(BaseSlideFragment fragment) {
        attached.put(fragment, Boolean.TRUE);
    }

    /** True once the fragment has been registered and attached. */
    public synchronized boolean isAllowed(BaseSlideFragment fragment) {
        return attached.containsKey(fragment);
    }

    public void setShadowStartColor(int color) {
        shadowStartColor = color;
    }

    public int shadowStartColor() {
        return shadowStartColor;
    }

    public void setShadowEndColor(int color) {
        shadowEndColor = color;
    }

    public int shadowEndColor() {
        return shadowEndColor;
    }

    public void setMinVelocity(int velocity) {
        minVelocity = velocity;
    }

    public int minVelocity() {
        return minVelocity;
    }
}
