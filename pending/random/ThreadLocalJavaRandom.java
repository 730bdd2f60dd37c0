package random;

import java.util.Random;

import x.d_2;

/**
 * Each draw goes to whatever Random implStorage returns at that call.
 */
public final class ThreadLocalJavaRandom extends JavaRandomBase {

    public final ThreadLocalHolder implStorage = new ThreadLocalHolder();

    @Override
    public Random getRandom() {
        Object obj = this.implStorage.get();
        d_2.i(obj, "implStorage.get()");
        return (Random) obj;
    }
}
