/*
 * Base for int random sources: subclasses supply nextBits and nextInt, and nextInt(from, until)
 * maps them onto a half-open range. Default forwards every call to Platform, a
 * ThreadLocalJavaRandom, and serializes as SerializedDefault, whose readResolve hands back
 * Default.
 */
package random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractRandom {
    public static final DefaultRandom Default = new DefaultRandom((DefaultConstructorMarker) null);
    public static final AbstractRandom Platform = new ThreadLocalJavaRandom();

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public int nextInt(int from, int until) {
        int result;
        // An empty or reversed range such as nextInt(5, 5) throws.
        if (!(until > from)) {
            Integer boxedFrom = from;
            Integer boxedUntil = until;
            throw new IllegalArgumentException(("Random range is empty: [" + boxedFrom + ", " + boxedUntil + ").").toString());
        }
        int range = until - from;
        // range goes negative when until - from overflows; from MIN_VALUE to 0 is the one
        // overflowing span that is still a power of two, so it takes the bit path.
        if (range > 0 || range == Integer.MIN_VALUE) {
            if (((-range) & range) == range) {
                // power-of-two range: use the top bits directly
                result = nextBits(31 - Integer.numberOfLeadingZeros(range));
            } else {
                // reject values that would bias the modulo
                int bits;
                // bits - result is the start of the range-sized block that holds bits; when that
                // block plus range - 1 passes Integer.MAX_VALUE the sum wraps negative, so the
                // block is cut short and the draw is retried.
                do {
                    bits = nextInt() >>> 1;
                    result = bits % range;
                } while (((range - 1) + (bits - result)) < 0);
            }
            return from + result;
        }
        // Reached only by overflowed spans that cover more than half the int range, so each
        // full-int draw lands in [from, until) with probability above one half.
        while (true) {
            int candidate = nextInt();
            if (from <= candidate && candidate < until) {
                return candidate;
            }
        }
    }

    public static final class DefaultRandom extends AbstractRandom implements Serializable {

        @Override
        public int nextBits(int bitCount) {
            return AbstractRandom.Platform.nextBits(bitCount);
        }

        @Override
        public int nextInt() {
            return AbstractRandom.Platform.nextInt();
        }

        @Override
        public int nextInt(int from, int until) {
            return AbstractRandom.Platform.nextInt(from, until);
        }

        public static final class SerializedDefault implements Serializable {
            public static final SerializedDefault instance = new SerializedDefault();
            private static final long serialVersionUID = 0;

            private final Object readResolve() {
                return AbstractRandom.Default;
            }
        }

        public DefaultRandom(DefaultConstructorMarker marker) {
        }

        public DefaultRandom() {
        }

        private final Object writeReplace() {
            return SerializedDefault.instance;
        }
    }
}
