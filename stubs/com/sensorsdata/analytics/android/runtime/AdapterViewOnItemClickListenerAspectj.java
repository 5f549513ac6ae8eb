// Stand-in for the SensorsData auto-track runtime aspect AdapterViewOnItemClickListenerAspectj (com.sensorsdata.analytics.android.runtime),
// which no registry serves: the code woven into the app calls it after the listener ran; it records
// an $AppClick event for the view of the join point.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class AdapterViewOnItemClickListenerAspectj {
    private static final AdapterViewOnItemClickListenerAspectj INSTANCE = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }
}
