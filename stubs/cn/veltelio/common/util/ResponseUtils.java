// Stand-in for the VelteLio marketing SDK's ResponseUtils (cn.veltelio.common.util.ResponseUtils), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.util;

import cn.veltelio.common.domain.response.MarketingResponse;

public class ResponseUtils {
    /** Code 0 is success in the {code, msg, data} answer. */
    public static boolean isSuccess(MarketingResponse response) {
        return response != null && response.getCode() == 0;
    }
}
