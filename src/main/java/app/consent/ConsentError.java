/*
 * Carries nothing: the constructor takes an error code and a message but keeps neither.
 */
package app.consent;

public class ConsentError {
    public ConsentError(int error, String message) {}
}
