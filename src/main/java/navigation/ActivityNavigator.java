package navigation;

import java.util.HashMap;
import java.util.Map;

/**
 * The live activities and their state, keyed by activity class (the application's lifecycle
 * callbacks fill it).
 */
public final class ActivityNavigator {
    /**
     * A plain HashMap with no locking, so all access must stay on one thread. Keying by class
     * gives two live activities of one class a single entry.
     */
    public static final Map<Class<?>, ActivityState> activities = new HashMap<>();

    /** Whether an activity of the class is live (callers also name this isAvailable and isOpen). */
    public static boolean contains(Class<?> cls) {
        return activities.containsKey(cls);
    }

    public static boolean isAvailable(Class<?> cls) {
        return contains(cls);
    }

    public static boolean isOpen(Class<?> cls) {
        return contains(cls);
    }

    private ActivityNavigator() {
    }
}
