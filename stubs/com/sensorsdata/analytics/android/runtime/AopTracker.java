// Stand-in helper for the SensorsData auto-track runtime (com.sensorsdata.analytics.android.runtime):
// the woven aspects record an auto-track event for the view, item, dialog or fragment of the join point.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

final class AopTracker {
    private AopTracker() {
    }

    static void track(String event, JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            Object target = joinPoint.getTarget();
            if (target != null) {
                props.put("$screen_name", target.getClass().getName());
            }
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof View) {
                    View view = (View) arg;
                    props.put("$element_type", view.getClass().getSimpleName());
                    if (view.getId() != View.NO_ID) {
                        props.put("$element_id", view.getId());
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track(event, props);
    }
}
