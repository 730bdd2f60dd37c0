package ads.mediation;

import adevents.InterstitialAdListener;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class CustomEventInterstitialListener implements InterstitialEventListener {

    public CustomEventInterstitialListener(CustomEventAdapter adapter, CustomEventAdapter otherAdapter, InterstitialAdListener mediationInterstitialListener) {
    }

}
