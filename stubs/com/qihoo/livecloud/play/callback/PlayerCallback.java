// Stand-in for the Qihoo LiveCloud SDK's PlayerCallback: the engine's messages to the player (com.qihoo.livecloud.play.callback.PlayerCallback), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play.callback;

public interface PlayerCallback {
    void onPlayerMsg(int handle, int msg, long para1, long para2, int user);

    void onMessage(int handle, int channel, int type, int pts, int size, long renderTime, long realPts);

    void onUserDefineData(int handle, byte[] data, int len);

    void onUpdateStatus(int handle, int status1, int status2, int status3, int status4, int status5, int status6,
                        int status7, int status8, int status9);

    void onUpdateGPPlayState(int handle, long netBytes, long bufferValidTime, long bufferApplyTime);
}
