/*
 * Checks the range and progression types: iteration, rejected steps, emptiness, equality, hashing
 * and text. A progression's last element is snapped to the last value the step actually reaches,
 * so iteration stops short of an end that the step skips over.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RangeTest {
    private static <T> String items(Iterable<T> progression) {
        List<T> result = new ArrayList<>();
        progression.forEach(result::add);
        return result.toString();
    }

    @Test
    public void iterationStopsOnTheSnappedLast() {
        assertEquals("[2, 3, 4]", items(new IntRange(2, 4)));
        assertEquals("[]", items(IntRange.EMPTY));
        // From a to h is 7; with step 3, the last reachable value is g, which is 6 past a.
        assertEquals("[a, d, g]", items(new CharProgression('a', 'h', 3)));
        assertEquals("[h, e, b]", items(new CharProgression('h', 'a', -3)));
        assertEquals("[1, 5, 9]", items(new LongProgression(1, 10, 4)));
        assertEquals("[10, 6, 2]", items(new LongProgression(10, 1, -4)));
        // From -7 to -2 is 5, so with step 4 iteration ends at -3.
        assertEquals("[-7, -3]", items(new LongProgression(-7, -2, 4)));
        assertThrows(IllegalArgumentException.class, () -> new CharProgression('a', 'b', 0));
        // Long.MIN_VALUE is rejected as a step, as 0 is.
        assertThrows(IllegalArgumentException.class, () -> new LongProgression(1, 2, Long.MIN_VALUE));
    }

    @Test
    public void emptinessEqualityAndText() {
        assertTrue(new IntRange(5, 2).isEmpty());
        // An empty range equals EMPTY whatever its bounds, and the CharRange pair below shows two
        // empty ranges being equal too.
        assertEquals(new IntRange(5, 2), IntRange.EMPTY);
        assertEquals(-1, new LongRange(9, 0).hashCode());
        assertEquals(new CharRange('z', 'a'), new CharRange('b', 'a'));
        assertNotEquals(new IntRange(1, 3), new IntRange(1, 4));
        // 67 is 31 * 2 + 5; the LongRange with the same bounds hashes the same, and an empty
        // LongRange gives -1.
        assertEquals(67, new IntRange(2, 5).hashCode());
        assertEquals(67, new LongRange(2, 5).hashCode());
        assertEquals(new LongRange(2, 5), new LongRange(2, 5));
        assertFalse(new CharRange('a', 'a').isEmpty());
        assertEquals("2..5 a..c 2..5", new IntRange(2, 5) + " " + new CharRange('a', 'c') + " " + new LongRange(2, 5));
        assertEquals("0.0..0.0", new DoubleRange().toString());
        assertEquals(new FloatRange(), new FloatRange());
    }
}
