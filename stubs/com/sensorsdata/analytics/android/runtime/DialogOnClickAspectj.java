// Stand-in for the SensorsData auto-track runtime aspect DialogOnClickAspectj (com.sensorsdata.analytics.android.runtime),
// which no registry serves: the code woven into the app calls it after the listener ran; it records
// an $AppClick event for the view of the join point.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class DialogOnClickAspectj {
    private static final DialogOnClickAspectj INSTANCE = new DialogOnClickAspectj();

    public static DialogOnClickAspectj aspectOf() {
        return INSTANCE;
    }

    public void onClickAOP(JoinPoint joinPoint) {
        AopTracker.track("$AppClick", joinPoint);
    }
}
