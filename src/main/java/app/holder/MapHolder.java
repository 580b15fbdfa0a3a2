package app.holder;

import java.util.Hashtable;
import java.util.Map;

final class MapHolder {
    private final Map map;

    /**
     * Starts empty; a Hashtable rejects null keys and values.
     */
    MapHolder() {
        map = new Hashtable();
    }
}
