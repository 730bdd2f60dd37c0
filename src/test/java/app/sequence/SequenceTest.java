/*
 * Checks the sequence wrappers. MapSequence transforms each element, SkipSequence drops a leading
 * count and can drop further, and SequencesKt.toList collects the result into a read-only list.
 */
package app.sequence;

import kotlin.sequences.Sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SequenceTest {
    @Test
    public void mapAndDropOverAOneShotSequence() {
        Sequence<Integer> source = SequenceBase.asSequence(Arrays.asList(1, 2, 3, 4, 5).iterator());
        Sequence<Integer> tens = new MapSequence<Integer, Integer>(source, x -> x * 10);
        SkipSequence<Integer> skipOne = new SkipSequence<>(tens, 1);
        // Mapping gives 10 to 50; skipping 1 and then dropping 2 leaves 40 and 50.
        assertEquals(Arrays.asList(40, 50), SequencesKt.toList(skipOne.drop(2)));
        // The iterator-backed source can be iterated only once, and toList has already used it.
        assertThrows(IllegalStateException.class, source::iterator);
    }

    @Test
    public void edgesOfDropAndToList() {
        List<String> words = Arrays.asList("a", "b");
        Sequence<String> list = words::iterator;
        assertEquals(Arrays.asList("b"), SequencesKt.toList(new SkipSequence<>(list, 1)));
        assertEquals(Arrays.asList(), SequencesKt.toList(new SkipSequence<>(list, 5)));
        // Integer.MAX_VALUE plus one more dropped still yields an empty list rather than failing.
        assertEquals(Arrays.asList(), SequencesKt.toList(new SkipSequence<>(list, Integer.MAX_VALUE).drop(1)));
        assertThrows(UnsupportedOperationException.class, () -> SequencesKt.toList(new SkipSequence<>(list, 1)).add("c"));
        assertThrows(IllegalArgumentException.class, () -> new SkipSequence<>(list, -1));
    }
}
