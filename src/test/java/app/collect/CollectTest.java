/*
 * Checks ListBuilder as a window onto a shared array, and checks that CountedSet's emptiness
 * follows its count.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;

public class CollectTest {
    @Test
    public void removeWorksInsideTheWindow() {
        Object[] array = {"a", "b", "c", "d", "e"};
        // Offset 1 and length 3 give the window b, c, d over the five-element array.
        ListBuilder<String> list = new ListBuilder<>(array, 1, 3);
        assertEquals("c", list.remove(1));
        assertEquals("[b, d]", list.toString());
        // Removing shifts d left inside the backing array and nulls the freed slot, leaving e
        // outside the window untouched.
        assertEquals(Arrays.asList("a", "b", "d", null, "e"), Arrays.asList(array));
        IndexOutOfBoundsException outside = assertThrows(IndexOutOfBoundsException.class, () -> list.remove(2));
        assertEquals("index: 2, size: 2", outside.getMessage());
        list.isReadOnly = true;
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
    }

    @Test
    public void countedSetSizeIsItsCount() {
        CountedSet<String> set = new CountedSet<String>() {
            @Override
            public int count() {
                return 0;
            }

            @Override
            public Iterator<String> iterator() {
                return Collections.<String>emptyIterator();
            }
        };
        // isEmpty follows count(), which is 0 here.
        assertTrue(set.isEmpty());
    }
}
