// Stand-in for the Qihoo LiveCloud SDK's ILiveCloudDisplay: a view a player handle draws into (com.qihoo.livecloud.play.callback.ILiveCloudDisplay), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play.callback;

public interface ILiveCloudDisplay {
    void setHandle(int handle);

    void startRender();

    void stopRender();
}
