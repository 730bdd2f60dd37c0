package app.collect;

import java.util.AbstractSet;

import ca.a_2;

/**
 * size() is final and always returns count(), so subclasses define their size only through
 * count().
 */
public abstract class CountedSet<E> extends AbstractSet<E> implements a_2 {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
