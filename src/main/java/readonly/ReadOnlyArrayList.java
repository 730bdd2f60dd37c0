/*
 * ArrayList whose overridden mutators each call checkMutable before delegating to ArrayList, so a
 * subclass decides in one place whether a change may go ahead. Because the check comes first, a
 * throwing checkMutable leaves the list unchanged, and the check fires even for calls that would
 * change nothing, such as clear on an empty list or remove of an absent element.
 */
package readonly;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public abstract class ReadOnlyArrayList<E> extends ArrayList<E> {
    /**
     * Must throw to refuse a change; returning normally lets the ArrayList operation run.
     */
    public abstract void checkMutable();

    /**
     * The constructor does not call checkMutable; a negative capacity throws
     * IllegalArgumentException from ArrayList.
     */
    public ReadOnlyArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override // java.util.ArrayList, java.util.AbstractList
    public void add(int index, E element) {
        checkMutable();
        super.add(index, element);
    }

    @Override // java.util.AbstractCollection, java.util.ArrayList, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean add(E element) {
        checkMutable();
        return super.add(element);
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List
    public boolean addAll(int index, Collection<? extends E> elements) {
        checkMutable();
        return super.addAll(index, elements);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean addAll(Collection<? extends E> elements) {
        checkMutable();
        return super.addAll(elements);
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List, java.util.Collection
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.ArrayList, java.util.AbstractList
    public E remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection
    public boolean remove(Object element) {
        checkMutable();
        return super.remove(element);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection
    public boolean removeAll(Collection<?> elements) {
        checkMutable();
        return super.removeAll(elements);
    }

    @Override // java.util.ArrayList, java.util.AbstractList
    public void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection
    public boolean retainAll(Collection<?> elements) {
        checkMutable();
        return super.retainAll(elements);
    }

    @Override // java.util.ArrayList, java.util.AbstractList
    public E set(int index, E element) {
        checkMutable();
        return super.set(index, element);
    }

    @Override // java.util.ArrayList, java.util.Collection
    public boolean removeIf(Predicate<? super E> filter) {
        checkMutable();
        return super.removeIf(filter);
    }

    @Override // java.util.ArrayList, java.util.List
    public void replaceAll(UnaryOperator<E> operator) {
        checkMutable();
        super.replaceAll(operator);
    }

    @Override // java.util.ArrayList, java.util.List
    public void sort(Comparator<? super E> comparator) {
        checkMutable();
        super.sort(comparator);
    }
}
