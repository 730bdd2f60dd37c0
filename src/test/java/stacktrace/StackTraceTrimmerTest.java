/*
 * Checks StackTraceTrimmer's two modes on frames named by single letters. Limit mode with 5 keeps
 * the first three and last two frames of a longer trace. Dedup mode with 2 collapses a repeated
 * two-frame run. A trace that needs no change comes back as the same array, not a copy.
 */
package stacktrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceTrimmerTest {
    /**
     * Builds one frame per character, with the character as the method name, so a trace can be
     * written as a string.
     */
    private static StackTraceElement[] frames(String names) {
        StackTraceElement[] trace = new StackTraceElement[names.length()];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = new StackTraceElement("C", String.valueOf(names.charAt(i)), "C.java", 1);
        }
        return trace;
    }

    @Test
    public void limitKeepsHeadAndTail() {
        StackTraceFilter filter = new StackTraceTrimmer(5, StackTraceTrimmer.MODE_LIMIT);
        // Twelve frames trimmed to five: a, b and c from the head, then k and l from the tail.
        assertArrayEquals(frames("abckl"), filter.filter(frames("abcdefghijkl")));
        StackTraceElement[] shortTrace = frames("abc");
        assertSame(shortTrace, filter.filter(shortTrace));
    }

    @Test
    public void dedupCollapsesRepeatedRuns() {
        StackTraceFilter filter = new StackTraceTrimmer(2, StackTraceTrimmer.MODE_DEDUP);
        // xabababy holds ab three times in a row; the result xababy keeps it twice.
        assertArrayEquals(frames("xababy"), filter.filter(frames("xabababy")));
        StackTraceElement[] plain = frames("abcd");
        assertSame(plain, filter.filter(plain));
    }
}
