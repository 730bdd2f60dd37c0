/*
 * Single-method callback that is handed a ConsentError.
 */
package app.consent;

public interface ConsentErrorCallback {
    void onConsentError(ConsentError error);
}
