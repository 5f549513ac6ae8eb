// Stand-in for the VelteLio marketing SDK's CommonUtils2 (cn.veltelio.common.util.CommonUtils2), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.util;

import android.content.Context;
import cn.veltelio.MWConfiguration;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils2 {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Body of a marketing request: the window key, the app's package and the request time. */
    public static JSONObject buildMarketingParams(String key) {
        JSONObject params = new JSONObject();
        try {
            params.put("k", key);
            Context context = MWConfiguration.getContext();
            if (context != null) {
                params.put("pkg", context.getPackageName());
            }
            params.put("ts", currentTime());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }
}
