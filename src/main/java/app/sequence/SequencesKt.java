/*
 * Collects every element of a sequence, in iteration order, into an ArrayList and returns it
 * through CollectionUtils.toReadOnlyList.
 */
package app.sequence;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.CollectionUtils;

public final class SequencesKt extends SequenceBase {

    /**
     * An empty sequence yields an empty list; an endless one never returns.
     */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList<T> listResult = new ArrayList<T>();
        Iterator<? extends T> iterator = sequence.iterator();
        while (iterator.hasNext()) {
            listResult.add(iterator.next());
        }

        return CollectionUtils.toReadOnlyList(listResult);
    }
}
