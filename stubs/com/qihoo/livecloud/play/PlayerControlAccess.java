// Stand-in for the Qihoo LiveCloud SDK: the package door JPlayer uses to reach the player of a handle (com.qihoo.livecloud.play.PlayerControlAccess), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play;

import android.view.Surface;

public final class PlayerControlAccess {
    private PlayerControlAccess() {
    }

    public static void setSurface(int handle, Surface surface) {
        PlayerControl control = PlayerControl.byHandle(handle);
        if (control != null) {
            control.setSurface(surface);
        }
    }
}
