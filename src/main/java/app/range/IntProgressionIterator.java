/*
 * Yields ints from first to last by step. hasNextFlag marks whether the final element is still
 * owed.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNextFlag;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasNextFlag = z;
        this.next = z ? first : last;
    }

    @Override
    public int nextInt() {
        int i = this.next;
        // Stepping only while not at last means the sum never passes the final element, so
        // 0..Integer.MAX_VALUE with step 1 ends without overflow.
        if (i != this.finalElement) {
            this.next = i + this.step;
        } else if (this.hasNextFlag) {
            this.hasNextFlag = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }
}
