// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: puts a value in a map unless it is null.
package com.anchorfree.hydrasdk.api.device;

import java.util.Map;

public class MapUtils {
    public static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
