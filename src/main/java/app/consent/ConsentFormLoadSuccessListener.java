/*
 * Listener that receives a loaded ConsentForm through its single method.
 */
package app.consent;

public interface ConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
}
