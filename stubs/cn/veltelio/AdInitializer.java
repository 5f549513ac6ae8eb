// Stand-in for the VelteLio marketing SDK's AdInitializer (cn.veltelio.AdInitializer), which the tree references but does not hold and no registry serves.
package cn.veltelio;

public class AdInitializer {
    private static final AdInitializer INSTANCE = new AdInitializer();
    private boolean started;

    public static AdInitializer getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
