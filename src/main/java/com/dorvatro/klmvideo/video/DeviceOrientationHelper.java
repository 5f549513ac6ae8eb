/*
 * Turns raw sensor degrees into one of four orientation states and calls the matching callback
 * method only when the state changes. After enable(), the OrientationEventListener feeds
 * onDegrees; current holds the last reported state, and locked makes onDegrees return early
 * without touching it.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Watches the device sensor and reports each change between the four screen orientations to its
 * callback. lock() stops the reports without disabling the sensor; unlock() resumes them.
 */
public class DeviceOrientationHelper {

    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_PORTRAIT = 2;
    private static final int REVERSE_LANDSCAPE = 3;

    private final OrientationEventListener listener;
    private final OrientationChangeCallback callback;
    /**
     * Starts as portrait, so a first portrait reading reports nothing.
     */
    private int current = PORTRAIT;
    private boolean locked;

    public DeviceOrientationHelper(Context context, OrientationChangeCallback callback) {
        this.callback = callback;
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDegrees(degrees);
            }
        };
    }

    void onDegrees(int degrees) {
        // While locked, current is not updated, so after unlock the first reading that differs
        // from the last reported state fires a callback.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || locked || callback == null) {
            return;
        }
        int next;
        // Portrait wraps around zero: 350 and 10 both give PORTRAIT, while 90 gives
        // REVERSE_LANDSCAPE and 270 gives LANDSCAPE.
        if (degrees >= 315 || degrees < 45) {
            next = PORTRAIT;
        } else if (degrees < 135) {
            next = REVERSE_LANDSCAPE;
        } else if (degrees < 225) {
            next = REVERSE_PORTRAIT;
        } else {
            next = LANDSCAPE;
        }
        if (next == current) {
            return;
        }
        current = next;
        switch (next) {
            case PORTRAIT:
                callback.land2Port();
                break;
            case LANDSCAPE:
                callback.port2Land();
                break;
            case REVERSE_PORTRAIT:
                callback.reversePort();
                break;
            default:
                callback.reverseLand();
                break;
        }
    }

    public void enable() {
        // On devices that cannot detect orientation the listener stays off and no callbacks
        // arrive.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        listener.disable();
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public interface OrientationChangeCallback {
        void port2Land();

        void land2Port();

        void reverseLand();

        void reversePort();

        void onFullScreenPlayComplete();
    }
}
