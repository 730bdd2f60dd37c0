package ads.mediation;

import adevents.BannerAdListener;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class CustomEventBannerListener implements BannerEventListener {

    public CustomEventBannerListener(CustomEventAdapter customEventAdapter, BannerAdListener mediationBannerListener) {
    }

}
