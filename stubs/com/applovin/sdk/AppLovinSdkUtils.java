// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinSdkUtils (the SDK is not served here):
// dp to px by the display density, as the SDK does.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }
}
