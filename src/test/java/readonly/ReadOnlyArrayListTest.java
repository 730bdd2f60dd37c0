/*
 * Checks that ReadOnlyArrayList calls checkMutable before each change the test tries. A subclass
 * that throws there freezes the list, leaving its contents untouched. Also checks that
 * ConstantMaps.emptyMap is empty and refuses puts.
 */
package readonly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ReadOnlyArrayListTest {
    @Test
    public void refusedChangesLeaveTheListAsItWas() {
        boolean[] frozen = {false};
        // The anonymous subclass throws only once the flag is set, so the first addAll succeeds.
        ReadOnlyArrayList<String> list = new ReadOnlyArrayList<String>(4) {
            @Override
            public void checkMutable() {
                if (frozen[0]) throw new UnsupportedOperationException();
            }
        };
        list.addAll(List.of("a", "b"));
        frozen[0] = true;
        // Adding at index 9, removing an absent element and removing a range are included. Each
        // must throw UnsupportedOperationException rather than a bounds error or false, so the
        // check has to run before any index or lookup work.
        List<Runnable> changes = Arrays.asList(() -> list.add("c"), () -> list.add(9, "c"),
                () -> list.set(0, "c"), () -> list.remove("x"), () -> list.clear(),
                () -> list.removeRange(0, 1), () -> list.retainAll(List.of()), () -> list.removeIf(e -> true),
                () -> list.replaceAll(e -> "c"), () -> list.sort(null), () -> {
                    // Removal through the iterator must be refused as well.
                    Iterator<String> it = list.iterator();
                    it.next();
                    it.remove();
                });
        for (Runnable change : changes) {
            assertThrows(UnsupportedOperationException.class, change::run);
        }
        // None of the refused calls changed the list.
        assertEquals(List.of("a", "b"), list);
    }

    @Test
    public void constantMapIsEmptyAndFixed() {
        assertTrue(ConstantMaps.emptyMap.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> ConstantMaps.emptyMap.put("k", List.of()));
    }
}
