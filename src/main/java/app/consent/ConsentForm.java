/*
 * Type whose only member is a nested listener for ConsentError values.
 */
package app.consent;

public interface ConsentForm {
    interface ConsentFormErrorListener {
        void onConsentFormError(ConsentError error);
    }
}
