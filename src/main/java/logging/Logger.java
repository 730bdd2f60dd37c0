package logging;

import timber.log.Timber;

/**
 * The app's one debug log, over Timber (the tree MyApplication plants). Callers reach the same
 * sink as tree, instance, INSTANCE or Companion, or through the static log.
 */
public final class Logger {
    public static final LogTree tree = new LogTree();
    /**
     * All four names point to one object, so every name logs the same way.
     */
    public static final LogTree instance = tree;
    public static final LogTree INSTANCE = tree;
    public static final LogTree Companion = tree;

    private Logger() {
    }

    public static void log(String message) {
        tree.log(message);
    }

    public static final class LogTree {
        public void log(String message) {
            // Logs at debug level, so a message shows only where a planted tree accepts that
            // level.
            Timber.d(message);
        }
    }
}
