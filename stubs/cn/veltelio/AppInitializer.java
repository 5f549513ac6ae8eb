// Stand-in for the VelteLio marketing SDK's AppInitializer (cn.veltelio.AppInitializer), which the tree references but does not hold and no registry serves.
package cn.veltelio;

public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private boolean prepared;
    private boolean started;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
    }

    public void start() {
        started = prepared;
    }
}
