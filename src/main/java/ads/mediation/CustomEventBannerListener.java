/*
 * Banner listener built from a custom event adapter and a mediation banner listener; its
 * constructor body is empty, so neither argument is stored.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationBannerListener;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class CustomEventBannerListener implements com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener {

    public CustomEventBannerListener(CustomEventAdapter customEventAdapter, MediationBannerListener mediationBannerListener) {
    }

}
