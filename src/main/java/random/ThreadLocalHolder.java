package random;

import java.util.Random;

/**
 * Gives each thread its own java.util.Random, made on the thread's first draw.
 */
public final class ThreadLocalHolder extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        // Each thread draws from its own Random, so threads never contend on a shared seed.
        return new Random();
    }
}
