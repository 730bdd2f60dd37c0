/*
 * Checks AbstractRandom's bounded nextInt and its thread-local platform source. Draws from three
 * ranges must stay within [from, until), and the small range must produce each of its five values.
 * An empty range throws with its bounds in the message. The Platform instance must give the same
 * Random on repeated calls in one thread, and a different one on another thread.
 */
package random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class AbstractRandomTest {
    @Test
    public void boundedNextIntStaysInRange() {
        TreeSet<Integer> seen = new TreeSet<>();
        for (int i = 0; i < 400; i++) {
            int small = AbstractRandom.Default.nextInt(3, 8);
            // A span of 8, a power of two, that crosses zero.
            int power = AbstractRandom.Default.nextInt(-4, 4);
            // The span of 4,000,000,000 does not fit in an int, so this covers the wide-range
            // case.
            int wide = AbstractRandom.Default.nextInt(-2_000_000_000, 2_000_000_000);
            assertTrue(small >= 3 && small < 8 && power >= -4 && power < 4);
            assertTrue(wide >= -2_000_000_000 && wide < 2_000_000_000);
            seen.add(small);
        }
        // With 400 draws over five values, every value shows up in practice; the TreeSet prints
        // them in sorted order.
        assertEquals("[3, 4, 5, 6, 7]", seen.toString());
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> AbstractRandom.Default.nextInt(5, 5));
        // from equal to until leaves no value to return, so the range is rejected.
        assertEquals("Random range is empty: [5, 5).", empty.getMessage());
    }

    @Test
    public void eachThreadHasItsOwnSource() throws Exception {
        ThreadLocalJavaRandom random = (ThreadLocalJavaRandom) AbstractRandom.Platform;
        Random mine = random.getRandom();
        assertSame(mine, random.getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(random.getRandom()));
        thread.start();
        thread.join();
        // The Random created on the other thread must not be this thread's one.
        assertNotSame(mine, other.get());
    }
}
