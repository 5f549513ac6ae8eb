// Stand-in for the VelteLio marketing SDK's AdManager (cn.veltelio.AdManager), which the tree references but does not hold and no registry serves.
package cn.veltelio;

public class AdManager {
    /** Records that the ad of this key was shown. */
    public static void trackImpression(String key) {
        AdTrack.record("impression key " + key);
    }
}
