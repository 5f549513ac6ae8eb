/*
 * Keeps the channel label list in a static field backed by SharedPreferences. loadDefaultLabels
 * parses the stored JSON, falling back to a built-in list of channels. saveLabelResult replaces
 * both the field and the stored copy.
 */
package com.dorvatro.klmvideo.base.constant;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;

import java.util.List;

public class LabelCache {
    /**
     * Null until loadDefaultLabels or an accepted saveLabelResult runs, so getLabelResult returns
     * null if it is called first.
     */
    private static LabelResultBean cachedLabelResult;

    public static LabelResultBean getLabelResult() {
        return cachedLabelResult;
    }

    public static void loadDefaultLabels() {
        String json = SPUtils.getInstance().getString("lable_result_default_json", "{\"code\":0,\"msg\":\"成功\",\"data\":{\"channels\":[{\"name\":\"推荐\",\"id\":42},{\"name\":\"搞笑\",\"id\":44},{\"name\":\"娱乐\",\"id\":50},{\"name\":\"社会\",\"id\":74},{\"name\":\"生活\",\"id\":47},{\"name\":\"音乐\",\"id\":46},{\"name\":\"美食\",\"id\":53},{\"name\":\"纪录\",\"id\":77},{\"name\":\"旅行\",\"id\":75},{\"name\":\"二次元\",\"id\":76},{\"name\":\"汽车\",\"id\":79},{\"name\":\"时尚\",\"id\":51},{\"name\":\"运动\",\"id\":52},{\"name\":\"科技\",\"id\":68},{\"name\":\"创意\",\"id\":78},{\"name\":\"新知\",\"id\":80}]}}");
        // If the stored string is empty, parsing is skipped and the previously cached result stays
        // in place.
        if (!TextUtils.isEmpty(json)) {
            cachedLabelResult = JSON.parseObject(json, LabelResultBean.class);
        }
    }

    public static void saveLabelResult(LabelResultBean result) {
        // A null result, missing data, a null channel list or an empty channel list is ignored. A
        // bad response therefore never wipes out the cached or stored labels.
        if (result != null && result.data != null && result.data.channels != null && result.data.channels.size() > 0) {
            cachedLabelResult = result;
            SPUtils.getInstance().put("lable_result_default_json", JSON.toJSONString(result));
        }
    }
}
