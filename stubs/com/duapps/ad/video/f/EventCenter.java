/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: the SDK's event bus. */
package com.duapps.ad.video.f;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {
    public interface EventListener {
        boolean handleEvent(int event, String key, Object data);
    }

    public static class EventData {
        public Object source;
        public boolean mute;
        public boolean fullScreen;
        public float progress;
        public long currentPosition;
        public long duration;
    }

    public static final EventCenter instance = new EventCenter();
    private final Map<Integer, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public void register(int event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void post(int event, String key, Object data) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            for (EventListener l : list) {
                l.handleEvent(event, key, data);
            }
        }
    }
}
