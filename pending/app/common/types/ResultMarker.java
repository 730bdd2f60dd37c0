package app.common.types;

import q9.a_2;

/**
 * Adds no members; it only fixes the result type parameter of the inherited interface.
 */
public interface ResultMarker<R> extends a_2<R> {
}
