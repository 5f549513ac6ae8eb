// Stand-in for the Qihoo LiveCloud SDK's ScheduleCallBack (com.qihoo.livecloud.tools.ScheduleCallBack), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

public interface ScheduleCallBack {
    void scheduleState(int event, int type, String bid, ServerAddrs serverAddress);
}
