// Stand-in for the VelteLio marketing SDK's FeedAdMap: the feed ad cache; a key seen for the first time gets an empty state (cn.veltelio.FeedAdMap), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import java.util.HashMap;
import cn.veltelio.advertisement.feed.FeedAdState;

class FeedAdMap<K, V> extends HashMap<K, V> {
    @SuppressWarnings("unchecked")
    @Override
    public synchronized V get(Object key) {
        V value = super.get(key);
        if (value == null) {
            value = (V) new FeedAdState();
            put((K) key, value);
        }
        return value;
    }
}
