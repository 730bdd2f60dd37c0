package app.common.types;

/**
 * Marker interface parameterized by a type.
 */
public interface TypedMarker<T> {
}
