/*
 * Holds no state, so any two instances are equal, and the hash, built like first*31+last from 0.0,
 * never changes.
 */
package app.range;

// Always describes the fixed range 0.0..0.0.
public final class DoubleRange {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DoubleRange;
    }

    @Override
    public int hashCode() {
        return (Double.valueOf(0.0d).hashCode() * 31) + Double.valueOf(0.0d).hashCode();
    }

    @Override
    public String toString() {
        return "0.0..0.0";
    }
}
