// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationInterstitialListener
// (the SDK is not served here): a type the app's mediation fragments name; nothing calls it.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}
