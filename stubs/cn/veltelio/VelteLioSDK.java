// Stand-in for the VelteLio deep-link / marketing SDK's VelteLioSDK (cn.veltelio), which the tree references but does not hold.
package cn.veltelio;

public class VelteLioSDK {
    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
        // The SDK's start-up (StartupTask, in the tree) runs off the main thread.
        new Thread(new StartupTask(), "veltelio-startup").start();
    }

    public static MWConfiguration getConfiguration() {
        return configuration;
    }
}
