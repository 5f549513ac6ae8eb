// Stand-in for the VelteLio marketing SDK's AppLaunchEvent: launch analytics; saved events are kept in memory (cn.veltelio.common.domain.trackEvent.AppLaunchEvent), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.domain.trackEvent;

import java.util.ArrayList;
import java.util.List;
import cn.veltelio.common.log.Logger;

public class AppLaunchEvent {
    private static final List<AppLaunchEvent> SAVED = new ArrayList<>();

    public long st;
    public long et;

    public void saveAndSend() {
        synchronized (SAVED) {
            SAVED.add(this);
        }
        Logger.debug("app launch " + st + "-" + et);
    }

    public static List<AppLaunchEvent> saved() {
        synchronized (SAVED) {
            return new ArrayList<>(SAVED);
        }
    }
}
