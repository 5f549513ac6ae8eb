// Stand-in for the VelteLio deep-link / marketing SDK's MLinkAPIFactory (cn.veltelio), which the tree references but does not hold.
// No deferred-link service is reachable here, so the check reports that no deferred link was found.
package cn.veltelio;

import android.content.Context;

import cn.veltelio.mlink.YYBCallback;

public class MLinkAPIFactory {

    public static class MLinkAPI {
        public void checkYYB(Context context, YYBCallback callback) {
            if (callback != null) {
                callback.onFailed(context);
            }
        }
    }

    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI();
    }
}
