package shield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import logging.Logger;

/**
 * Keeps a failing background check from failing again and again: once an object has thrown, it is
 * marked as crashing, and callers skip it from then on.
 */
public final class CrashShield {
    /**
     * With weak keys, an object dropped elsewhere leaves the set too, so marking it never keeps it
     * alive. The wrapper lets several threads mark and check at once.
     */
    private static final Set<Object> crashing = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashShield() {
    }

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable t, Object o) {
        crashing.add(o);
        Logger.log("CrashShield: " + o + " stopped after " + t);
    }
}
