// Stand-in for Google Mobile Ads' com.google.ads.mediation.AbstractAdViewAdapter (the SDK is not
// served here): the base of the app's mediation adapter fragment; nothing calls it.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
