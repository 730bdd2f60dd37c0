package app.collect;

import java.util.AbstractList;

public abstract class ArrayWindowList<E> extends AbstractList<E> implements ca.b_2 {
    @Override
    public final E remove(int i) {
        // the only concrete subclass is s9.a_2
        s9.a_2 arrayWindowListImpl = (s9.a_2) this;
        // d() runs before the bounds check on every removal.
        arrayWindowListImpl.d();
        int size = arrayWindowListImpl.c;
        // i is checked against c, then shifted by b before g is called. For example, b = 5 and i =
        // 2 calls g(7).
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(g1.b_2.a("index: ", i, ", size: ", size));
        }
        return (E) arrayWindowListImpl.g(arrayWindowListImpl.b + i);
    }

    @Override
    public final int size() {
        return ((s9.a_2) this).c;
    }
}
