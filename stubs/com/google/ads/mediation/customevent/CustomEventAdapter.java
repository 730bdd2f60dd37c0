// Stand-in for Google Mobile Ads' com.google.ads.mediation.customevent.CustomEventAdapter (the SDK
// is not served here): a type the app's mediation fragments name; nothing calls it.
package com.google.ads.mediation.customevent;

public final class CustomEventAdapter {
}
