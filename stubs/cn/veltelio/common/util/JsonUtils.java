// Stand-in for the VelteLio marketing SDK's JsonUtils (cn.veltelio.common.util.JsonUtils), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.util;

import com.alibaba.fastjson.JSON;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean isValid(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return JSON.parseObject(json.toString(), type);
    }
}
