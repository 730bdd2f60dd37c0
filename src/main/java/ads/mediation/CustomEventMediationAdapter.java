/*
 * Mediation adapter that adds nothing to the abstract ad view adapter it extends.
 */
package ads.mediation;

public final class CustomEventMediationAdapter extends com.google.ads.mediation.AbstractAdViewAdapter {
}
