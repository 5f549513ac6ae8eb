// Stand-in for the Qihoo video-cloud SDK's QHVCPlayMonitor: counts stalls (stat type 4) since the last reset; three or more call for a lower resolution when adapting (com.qihoo.videocloud.resolution.QHVCPlayMonitor), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud.resolution;

import android.content.Context;

public class QHVCPlayMonitor {
    static final int STAT_STALL = 4;
    static final int STALLS_BEFORE_SWITCH = 3;

    private int stalls;

    public void stat(int type, int arg1, int arg2, String[] sources) {
        if (type == STAT_STALL && arg1 == 0) {
            stalls++;
        }
    }

    public void resetStat() {
        stalls = 0;
    }

    public boolean needSwitchResolution(Context context, boolean adapt) {
        return adapt && stalls >= STALLS_BEFORE_SWITCH;
    }
}
