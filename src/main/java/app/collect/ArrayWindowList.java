package app.collect;

import java.util.AbstractList;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class ArrayWindowList<E> extends AbstractList<E> implements KMutableList {
    @Override
    public final E remove(int i) {
        // the only concrete subclass is ListBuilder
        ListBuilder<E> builder = (ListBuilder<E>) this;
        // checkIsMutable() runs before the bounds check on every removal.
        builder.checkIsMutable();
        int size = builder.length;
        // i is checked against length, then shifted by offset before removeAtInternal is called.
        // For example, offset = 5 and i = 2 calls removeAtInternal(7).
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + size);
        }
        return builder.removeAtInternal(builder.offset + i);
    }

    @Override
    public final int size() {
        return ((ListBuilder<E>) this).length;
    }
}
