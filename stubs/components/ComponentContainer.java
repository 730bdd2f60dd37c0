package components;

/** Stand-in for Firebase's {@code com.google.firebase.components.ComponentContainer} (firebase-common, not served). */
public interface ComponentContainer {
}
