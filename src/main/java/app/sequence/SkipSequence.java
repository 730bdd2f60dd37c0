/*
 * Skips the first count elements of a sequence lazily. Each iterator starts over the source and
 * discards up to count elements on its first hasNext or next, then passes the rest through. drop
 * folds further skips into one SkipSequence instead of nesting them.
 */
package app.sequence;

import java.util.Iterator;

import checks.Preconditions;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class SkipSequence<T> implements Sequence<T>, Droppable<T> {

    public final Sequence<T> sequence;
    public final int count;

    public SkipSequence(Sequence<? extends T> sequence, int count) {
        Preconditions.checkParameterNotNull(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        // A negative count throws; zero is allowed and passes every element.
        if (!(count >= 0)) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
    }

    @Override
    public Sequence<T> drop(int n) {
        // The sum can overflow int: with count 2147483647 and n 1 it wraps negative, so this
        // sequence is nested under a new one skipping n instead of being merged.
        int newCount = count + n;
        if (newCount < 0) {
            return new SkipSequence<>(this, n);
        }
        return new SkipSequence<>(sequence, newCount);
    }

    @Override
    public Iterator<T> iterator() {
        return new SkipIterator(this);
    }

    private final class SkipIterator implements Iterator<T>, KMappedMarker {

        private final Iterator<T> iterator;
        private int remaining;

        SkipIterator(SkipSequence<T> skipSequence) {
            this.iterator = skipSequence.sequence.iterator();
            // remaining counts down per iterator, so the sequence itself keeps its count and can
            // be iterated again.
            this.remaining = skipSequence.count;
        }

        private void skipRemaining() {
            // Stops early when the source runs out, so a count of 5 over 3 elements leaves hasNext
            // false instead of failing.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next();
                remaining--;
            }
        }

        @Override
        public boolean hasNext() {
            skipRemaining();
            return iterator.hasNext();
        }

        @Override
        public T next() {
            // Skipping first means next works even when hasNext was never called.
            skipRemaining();
            return iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
