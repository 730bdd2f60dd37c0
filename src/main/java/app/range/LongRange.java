/*
 * Closed long range with step 1, in which every empty range compares equal and hashes to -1.
 */
package app.range;

public final class LongRange extends LongProgression {
    static {
        new LongRange(1, 0);
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LongRange)) {
            return false;
        }
        if (!isEmpty() || !((LongRange) o).isEmpty()) {
            return this.first == ((LongRange) o).first && this.last == ((LongRange) o).last;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long j = this.first;
        long j2 = this.last;
        // Each bound folds to an int by xoring its high and low 32 bits, and the two combine as
        // first*31+last. The int cast keeps the low 32 bits.
        return (int) (((j2 ^ (j2 >>> 32)) + ((j ^ (j >>> 32)) * 31)) & 0xFFFFFFFF);
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
