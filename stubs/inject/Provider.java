package inject;

/** Stand-in for Firebase's {@code com.google.firebase.inject.Provider} (firebase-common, not served). */
public interface Provider<T> {
    T get();
}
