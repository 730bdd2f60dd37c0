// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdFormat (the SDK is not served here): the
// one format the app names.
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
