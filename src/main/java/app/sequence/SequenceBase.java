/*
 * Wraps an iterator as a sequence. The anonymous Sequence returns that same iterator each time,
 * and the result is wrapped in a SingleUseSequence unless it already is one.
 */
package app.sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

import checks.Preconditions;

public class SequenceBase {

    public static final <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        Preconditions.checkParameterNotNull(iterator, "<this>");
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                // Every call returns the one shared iterator, so a second pass would resume where
                // the first stopped.
                return (Iterator<T>) iterator;
            }
        };

        Preconditions.checkParameterNotNull(sequence, "<this>");
        Sequence<T> singleUseSequence;

        if (sequence instanceof SingleUseSequence) {
            singleUseSequence = sequence;
        } else {
            singleUseSequence = new SingleUseSequence<>(sequence);
        }

        return singleUseSequence;
    }
}
