/*
 * Shortens stack traces in one of two ways chosen once in the constructor. MODE_LIMIT keeps a head
 * and a tail totalling at most limit frames. Any other mode collapses repeated runs of frames to
 * at most limit copies. Both return the input array itself when nothing is removed, so the result
 * may share the caller's array.
 */
package stacktrace;

import java.util.HashMap;
import java.util.Map;

public class StackTraceTrimmer implements StackTraceFilter{
    public static final int MODE_LIMIT = 0;
    public static final int MODE_DEDUP = 1;

    public final int limit;
    public final int mode;

    /**
     * Both branches store limit unchanged; mode values other than the two constants behave as
     * MODE_DEDUP.
     */
    public StackTraceTrimmer(int limit, int mode) {
        switch (this.mode = mode) {
            case MODE_LIMIT:
                this.limit = limit;
                break;
            case MODE_DEDUP:
            default:
                this.limit = limit;
                break;
        }
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        switch (mode) {
            case MODE_LIMIT:
                return filterByLimit(stackTrace, limit);
            case MODE_DEDUP:
            default:
                return deduplicate(stackTrace, limit);
        }
    }

    // Keeps the first and last elements when the trace is longer than the limit.
    private static StackTraceElement[] filterByLimit(StackTraceElement[] stackTrace, int limit) {
        // A limit of 0 yields an empty array for any non-empty trace; a negative limit makes the
        // allocation throw NegativeArraySizeException.
        if (stackTrace.length > limit) {
            // Odd limits give the extra frame to the head: limit 5 on a 10-frame trace keeps
            // frames 0-2 and 8-9.
            int tailCount = limit / 2;
            int headCount = limit - tailCount;

            StackTraceElement[] trimmedTrace = new StackTraceElement[limit];
            System.arraycopy(stackTrace, 0, trimmedTrace, 0, headCount);
            System.arraycopy(stackTrace, stackTrace.length - tailCount, trimmedTrace, headCount, tailCount);
            return trimmedTrace;
        }
        return stackTrace;
    }

    // Collapses repeated runs of frames, keeping at most "limit" copies of each run.
    private static StackTraceElement[] deduplicate(StackTraceElement[] stackTrace, int limit) {
        // lastOccurrence holds each frame's latest index under StackTraceElement equality.
        // dedupStack is sized for the case where nothing is removed, and j counts the frames kept.
        Map<StackTraceElement, Integer> lastOccurrence = new HashMap<>();
        StackTraceElement[] dedupStack = new StackTraceElement[stackTrace.length];
        int j = 0;
        int repetitionCount = 1;
        int i = 0;
        while (i < stackTrace.length) {
            StackTraceElement current = stackTrace[i];
            Integer lastIndex = lastOccurrence.get(current);
            if (lastIndex != null) {
                // A frame seen before suggests a run from lastIndex up to i. It counts as a repeat
                // only if the next duplicateSize frames fit in the array and match that run one
                // for one.
                int duplicateSize = i - lastIndex;
                boolean isRepeatedOccurrence = false;
                if (i + duplicateSize <= stackTrace.length) {
                    isRepeatedOccurrence = true;
                    for (int k = 0; k < duplicateSize; k++) {
                        if (!stackTrace[lastIndex + k].equals(stackTrace[i + k])) {
                            isRepeatedOccurrence = false;
                            break;
                        }
                    }
                }
                if (isRepeatedOccurrence) {
                    duplicateSize = i - lastOccurrence.get(current);
                    // repetitionCount includes the first copy, so limit 2 keeps one repeat. For A
                    // B A B A B, the first A B and one repeat are kept and the third run is
                    // skipped, giving A B A B.
                    if (repetitionCount < limit) {
                        System.arraycopy(stackTrace, i, dedupStack, j, duplicateSize);
                        j += duplicateSize;
                        repetitionCount++;
                    }
                    // Kept or skipped, the whole run is consumed and lastOccurrence moves to its
                    // start, so the next check compares against this adjacent run.
                    lastOccurrence.put(current, i);
                    i += duplicateSize;
                    continue;
                }
            }
            dedupStack[j] = stackTrace[i];
            j++;
            lastOccurrence.put(current, i);
            // Any frame outside a repeat resets the count, so a later repeated run starts again
            // from one.
            repetitionCount = 1;
            i++;
        }
        StackTraceElement[] trimmedStack = new StackTraceElement[j];
        System.arraycopy(dedupStack, 0, trimmedStack, 0, j);
        // When nothing was dropped, the original array is returned instead of the copy.
        if (j >= stackTrace.length) {
            return stackTrace;
        }
        return trimmedStack;
    }
}
