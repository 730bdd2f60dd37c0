// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (the SDK is not served here): the ad
// the listeners receive; the app reads nothing from it.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
