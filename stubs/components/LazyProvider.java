package components;

import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase's {@code com.google.firebase.components.Lazy} (firebase-common, not served):
 * asks the wrapped provider once, on the first {@code get()}, and keeps the value.
 */
public class LazyProvider<T> implements Provider<T> {
    private Provider<T> provider;
    private volatile T instance;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        // A null result fails on the next get; Firebase's Lazy keeps the null.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
