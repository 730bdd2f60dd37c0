/*
 * Takes a stack trace and returns a filtered one, which may be the same array.
 */
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
