/*
 * Interstitial listener built from two custom event adapters and a mediation interstitial
 * listener; its constructor body is empty, so none of the three arguments is stored.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class CustomEventInterstitialListener implements com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener {

    public CustomEventInterstitialListener(CustomEventAdapter adapter, CustomEventAdapter otherAdapter, MediationInterstitialListener mediationInterstitialListener) {
    }

}
