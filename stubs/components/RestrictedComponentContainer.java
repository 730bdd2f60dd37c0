package components;

import java.util.Set;

/** Stand-in for Firebase's {@code com.google.firebase.components.RestrictedComponentContainer} (firebase-common, not served). */
public interface RestrictedComponentContainer extends ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
