// Stand-in for the Qihoo LiveCloud SDK's IPlayerClose (com.qihoo.livecloud.play.callback.IPlayerClose), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play.callback;

public interface IPlayerClose {
    void onPlayerClose(int handle);
}
