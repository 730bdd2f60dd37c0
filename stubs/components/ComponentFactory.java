package components;

/** Stand-in for Firebase's {@code com.google.firebase.components.ComponentFactory} (firebase-common, not served). */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
