// Stand-in for the Alibaba Cloud Push SDK's JSONUtils (com.alibaba.sdk.android.push.common.util), which no
// registry serves: converts a JSON object to a map of its values as strings.
package com.alibaba.sdk.android.push.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONUtils {
    public static Map<String, String> toMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }
}
