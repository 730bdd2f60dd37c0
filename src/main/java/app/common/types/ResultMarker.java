/*
 * Declares a generic marker type that adds no members to Kotlin's Function.
 */
package app.common.types;

import kotlin.Function;

public interface ResultMarker<R> extends Function<R> {
}
