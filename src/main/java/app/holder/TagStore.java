/*
 * Wraps a private Hashtable that is created empty on construction.
 */
package app.holder;

import java.util.Hashtable;
import java.util.Map;

public final class TagStore {
    private final Map map;

    public TagStore() {
        map = new Hashtable();
    }
}
