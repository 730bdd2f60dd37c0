/*
 * Listener that receives a ConsentError through its single method.
 */
package app.consent;

public interface ConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(ConsentError error);
}
