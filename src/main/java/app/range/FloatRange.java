/*
 * Holds no state, so any two instances are equal, and the hash, built like first*31+last from
 * 0.0f, never changes.
 */
package app.range;

// Always describes the fixed range 0.0..0.0.
public final class FloatRange {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FloatRange;
    }

    @Override
    public int hashCode() {
        return (Float.valueOf(0.0f).hashCode() * 31) + Float.valueOf(0.0f).hashCode();
    }

    @Override
    public String toString() {
        return "0.0..0.0";
    }
}
