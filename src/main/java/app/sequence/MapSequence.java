/*
 * Maps a sequence lazily. Each iterator draws on its own fresh source iterator and runs the
 * transformer only when next is called. So nothing runs before iteration, and every new iteration
 * runs the transformer again. Removal is refused.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class MapSequence<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public MapSequence(Sequence<? extends T> sequence, Function1<? super T,? extends R> transformer) {
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        // Builds a new MapIterator per call, so separate iterations do not share a position.
        return new MapIterator();
    }

    private final class MapIterator implements Iterator<R>, KMappedMarker {
        private final Iterator<T> iterator;

        MapIterator() {
            this.iterator = sequence.iterator();
        }

        @Override
        public R next() {
            return transformer.invoke(iterator.next());
        }

        @Override
        public boolean hasNext() {
            // Does not call the transformer, so it can be asked repeatedly without triggering the
            // mapping.
            return iterator.hasNext();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
