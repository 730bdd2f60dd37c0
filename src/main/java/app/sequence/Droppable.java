package app.sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence that can skip its first n values without wrapping itself again.
 */
public interface Droppable<T> extends Sequence<T> {
    /**
     * Returns the values past the first n as one sequence.
     */
    Sequence<T> drop(int n);
}
