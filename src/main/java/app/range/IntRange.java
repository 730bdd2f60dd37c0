/*
 * Closed int range with step 1, in which every empty range counts as the same value.
 */
package app.range;

public final class IntRange extends IntProgression {
    public static final IntRange emptyNull = null;
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntRange)) {
            return false;
        }
        // Any two empty ranges are equal whatever their bounds; for example, 5..3 equals 1..0.
        // That is why hashCode returns -1 for every empty one.
        if (!isEmpty() || !((IntRange) o).isEmpty()) {
            return this.first == ((IntRange) o).first && this.last == ((IntRange) o).last;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 hashes to 2*31+5 = 67.
        return (this.first * 31) + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
