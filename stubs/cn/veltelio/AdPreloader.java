// Stand-in for the VelteLio marketing SDK's AdPreloader: ads are fetched on demand by FeedAdManager.loadFeedAds, so preloading only makes sure the key has its cache entry (cn.veltelio.AdPreloader), which the tree references but does not hold and no registry serves.
package cn.veltelio;

public class AdPreloader {
    public static void preload(String key) {
        FeedAdManager.feedAdCache.get(key);
    }
}
