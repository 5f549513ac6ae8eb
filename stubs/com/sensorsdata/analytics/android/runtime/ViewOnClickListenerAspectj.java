// Stand-in for the SensorsData auto-track runtime aspect ViewOnClickListenerAspectj (com.sensorsdata.analytics.android.runtime),
// which no registry serves: the code woven into the app calls it after the listener ran; it records
// an $AppClick event for the view of the join point.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }

    public void onViewLongClickAOP(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }
}
