// Stand-in for Google Mobile Ads'
// com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener (the SDK is not served
// here): a type the app's mediation fragments implement; nothing calls it.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventBannerListener {
}
