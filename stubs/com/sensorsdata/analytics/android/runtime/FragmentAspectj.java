// Stand-in for the SensorsData auto-track runtime aspect FragmentAspectj (com.sensorsdata.analytics.android.runtime),
// which no registry serves: the woven onCreateView proceeds with the original method and returns its view;
// the woven onResume records an $AppViewScreen event for the fragment.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        AopTracker.track("$AppViewScreen", joinPoint);
    }
}
