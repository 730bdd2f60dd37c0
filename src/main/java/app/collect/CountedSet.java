/*
 * An abstract set whose size() returns count(), so subclasses provide only count() to define size.
 */
package app.collect;

import java.util.AbstractSet;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class CountedSet<E> extends AbstractSet<E> implements KMappedMarker {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
