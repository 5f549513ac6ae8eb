// Stand-in for the VelteLio marketing SDK's AdTrack: ad analytics; impressions and clicks are recorded in memory (cn.veltelio.AdTrack), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import java.util.ArrayList;
import java.util.List;
import cn.veltelio.common.domain.response.Marketing;

public class AdTrack {
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void onImpression(Marketing marketing) {
        EVENTS.add("impression " + marketing.t);
    }

    public static synchronized void onActionClick(Marketing marketing) {
        EVENTS.add("click " + marketing.t);
    }

    static synchronized void record(String event) {
        EVENTS.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
