// Stand-in for the VelteLio deep-link / marketing SDK's YYBCallback (cn.veltelio.mlink), which the tree references but does not hold.
// Result of the deferred-link (app-store install) lookup.
package cn.veltelio.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);

    void onSuccess();
}
