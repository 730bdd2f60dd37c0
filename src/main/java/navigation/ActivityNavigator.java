package navigation;

import java.util.HashMap;
import java.util.Map;

/**
 * The live activities and their state, keyed by activity class (the application's lifecycle
 * callbacks fill it).
 */
public final class ActivityNavigator {
    public static final Map<Class<?>, ActivityState> activities = new HashMap<>();

    private ActivityNavigator() {
    }
}
