// Stand-in for the Qihoo LiveCloud SDK's PlayerUtil (com.qihoo.livecloud.utils.PlayerUtil), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.utils;

import android.content.Context;

public class PlayerUtil {
    /** The qy265 software decoder is native code that is not part of this build. */
    public static boolean supportQy265dec(Context context) {
        return false;
    }
}
