package app.sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out the source's iterator once; any later call throws IllegalStateException.
 */
public final class SingleUseSequence<T> implements Sequence<T> {

    /**
     * Holds the source until the first iterator call, and null after it.
     */
    private final AtomicReference<Sequence<T>> sequenceRef;

    public SingleUseSequence(Sequence<T> sequence) {
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet clears the reference atomically, so if two threads call at once only one gets
        // the source; the other sees null and throws.
        Sequence<T> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
