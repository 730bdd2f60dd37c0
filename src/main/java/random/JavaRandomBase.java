/*
 * Backs AbstractRandom with the Random returned by getRandom.
 */
package random;

import java.util.Random;

public abstract class JavaRandomBase extends AbstractRandom {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits; for bitCount 0 the shift by 32 wraps to 0, and the mask,
        // which is 0 only then, forces the result to 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
