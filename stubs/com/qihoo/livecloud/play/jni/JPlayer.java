// Stand-in for the Qihoo LiveCloud SDK's JPlayer: hands a surface to the player of a handle (com.qihoo.livecloud.play.jni.JPlayer), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play.jni;

import android.view.Surface;
import com.qihoo.livecloud.play.PlayerControlAccess;

public class JPlayer {
    public static void setSurface(String from, int handle, Surface surface) {
        PlayerControlAccess.setSurface(handle, surface);
    }
}
