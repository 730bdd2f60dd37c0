package app.sequence;

import functions.Mapper;
import markers.ReadOnlyMarker;

import java.util.Iterator;

/**
 * Lazy: the transformer runs on each next, not at construction, and again on every new iteration.
 */
public final class MapSequence<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;
    public final Mapper<T, R> transformer;

    public MapSequence(Sequence<? extends T> sequence, Mapper<? super T,? extends R> transformer) {
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Mapper<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new MapIterator();
    }

    private final class MapIterator implements Iterator<R>, ReadOnlyMarker {
        private final Iterator<T> iterator;

        MapIterator() {
            // Each iterator starts its own pass over the source.
            this.iterator = sequence.iterator();
        }

        @Override
        public R next() {
            return transformer.map(iterator.next());
        }

        @Override
        public boolean hasNext() {
            // hasNext never calls the transformer.
            return iterator.hasNext();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
