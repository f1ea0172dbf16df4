/*
 * Fluent HashMap builder: append chains puts and getMap hands back the map.
 */
package cn.privenex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class FactoryUtils {

    public static class MapFactory<K, V> {
        private final Map<K, V> map = new HashMap<>();

        public MapFactory<K, V> append(K key, V value) {
            // A repeated key overwrites its earlier value.
            map.put(key, value);
            return this;
        }

        public Map<K, V> getMap() {
            // Returns the builder's own map, not a copy.
            return map;
        }
    }
}
