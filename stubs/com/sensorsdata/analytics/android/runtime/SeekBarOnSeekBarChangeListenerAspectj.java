// Stand-in for the SensorsData auto-track runtime aspect SeekBarOnSeekBarChangeListenerAspectj (com.sensorsdata.analytics.android.runtime),
// which no registry serves: the code woven into the app calls it after the listener ran; it records
// an $AppClick event for the view of the join point.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class SeekBarOnSeekBarChangeListenerAspectj {
    private static final SeekBarOnSeekBarChangeListenerAspectj INSTANCE = new SeekBarOnSeekBarChangeListenerAspectj();

    public static SeekBarOnSeekBarChangeListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onStartTrackingTouchMethod(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }

    public void onStopTrackingTouchMethod(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }
}
