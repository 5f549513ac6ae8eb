// Stand-in for lzy okhttputils' HttpParams (com.lzy.okhttputils.model), which no registry serves: request
// parameters added to every request.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
