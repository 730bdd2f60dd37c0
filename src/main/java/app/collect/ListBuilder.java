package app.collect;

/**
 * An array-backed list seen through a window: length elements starting at offset. Once marked
 * read-only, removals throw UnsupportedOperationException.
 */
public final class ListBuilder<E> extends ArrayWindowList<E> {
    public final Object[] array;
    public final int offset;
    public int length;
    public boolean isReadOnly;

    public ListBuilder(Object[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    // Removes the element at an index into the backing array and closes the gap.
    public E removeAtInternal(int i) {
        modCount++;
        E element = (E) array[i];
        // Shifts the tail down by one. For example, with offset 2, length 4 and i 3, it copies 2
        // elements: array[4..5] to array[3..4].
        System.arraycopy(array, i + 1, array, i, offset + length - i - 1);
        // Clears the freed last slot so the array stops holding the moved element.
        array[offset + length - 1] = null;
        length--;
        return element;
    }

    @Override
    public E get(int index) {
        // index counts within the window and is checked against length, not the array size.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return (E) array[offset + index];
    }
}
