/*
 * Takes its Random from implStorage and throws a null-pointer error naming implStorage.get() if
 * that holds null.
 */
package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalJavaRandom extends JavaRandomBase {

    public final ThreadLocalHolder implStorage = new ThreadLocalHolder();

    @Override
    public Random getRandom() {
        Object obj = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
