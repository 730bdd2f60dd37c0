package app.consent;

import kotlin.internal.ProgressionUtilKt;

/**
 * Static helpers the app's code calls under this name.
 */
public final class ResultHelper {
    private ResultHelper() {
    }

    /**
     * The last value a progression from start by step reaches without passing end.
     */
    public static int getProgressionLastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }

    /**
     * Modulo whose result takes the sign of the divisor: mod(-1, 4) is 3.
     */
    public static long mod(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
