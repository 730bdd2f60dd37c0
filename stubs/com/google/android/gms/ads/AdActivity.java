// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdActivity (the SDK is not served
// here): the activity type the app tells apart; the stand-in shows no activity of its own.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
