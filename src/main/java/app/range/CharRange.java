package app.range;

import checks.Preconditions;

public final class CharRange extends CharProgression {
    static {
        new CharRange('\u0001', '\0');
    }

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CharRange)) {
            return false;
        }
        if (isEmpty() && ((CharRange) o).isEmpty()) {
            return true;
        }
        if (this.first == ((CharRange) o).first && this.last == ((CharRange) o).last) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public boolean isEmpty() {
        if (Preconditions.compare((int) this.first, (int) this.last) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
