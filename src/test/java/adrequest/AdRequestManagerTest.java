/*
 * Drives the ad request path under Robolectric. A request loads its placement's configured items
 * by pro, caches the first one that loads, clears the in-flight flag and runs the callback. The
 * tests cover a duplicate request made while one is pending, falling back from a failing item to
 * the next, items that can never load, and building a native ad's view. Each test resets shared ad
 * state, sets a live activity as the current one, and waits for the asynchronous loads before
 * asserting.
 */
package adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alldownloader.speed.app.R;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.system.all.alldownloader.adcore.bean.AdCore;
import com.system.all.alldownloader.app.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

import ads.result.AdResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        AdTestSupport.reset();
        // Native requests get this activity passed in. Interstitial requests below pass none, so
        // it is also set as the app-wide current activity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyApplication.currentActivity = activity;
    }

    /**
     * Peeks without removing; mask 6 leaves both boolean options at their defaults. The result is
     * null when nothing fresh is cached.
     */
    private static AdResult cached(AdPlacement placement) {
        return AdManager.getCachedAd(AdManager.instance, placement, false, false, 6);
    }

    /** The highest pro loads first; a second request while one is in flight only swaps the callback. */
    @Test
    public void requestLoadsBestItemOnceAndCallsBack() throws Exception {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger latest = new AtomicInteger();
        AdRequestManager.INSTANCE.request(AdPlacement2.intoIPosition, null, () -> {
            first.incrementAndGet();
            return Unit.INSTANCE;
        });
        // This second request arrives while the first is still loading, so only its callback runs:
        // first stays 0 and latest reaches 1.
        AdRequestManager.INSTANCE.request(AdPlacement2.intoIPosition, null, () -> {
            latest.incrementAndGet();
            return Unit.INSTANCE;
        });
        // The loads finish asynchronously, so the test waits on a condition rather than asserting
        // right after request.
        AdTestSupport.await(() -> latest.get() == 1);
        assertEquals(0, first.get());
        // The placement's in-flight flag is back to false once the request ends, and both calls
        // together cached just one result.
        assertFalse(AdPlacement2.intoIPosition.loaded.get());
        assertEquals(1, AdManager.resultList.size());
        AdResult ad = cached(AdPlacement.intoI);
        // The cached intoI result comes from an AdMob item and carries an interstitial object.
        assertEquals("admob", ad.adItem.getPlatform());
        assertNotNull(ad.interstitialAd);
    }

    /** An item that fails to load hands over to the next one: here a MAX interstitial and a MAX MREC. */
    @Test
    public void failedItemFallsBackToNext() throws Exception {
        // The AdMob items have the higher pro of 2 but empty ids, so they are tried first and are
        // expected to fail. Each placement then falls back to its MAX item with pro 1.
        AdConfigLoader.cachedConfig = new Gson().fromJson("{\"all\":[30,5],"
                + "\"switchI\":{\"ad\":[{\"id\":\"\",\"platform\":\"admob\",\"position\":\"switchI\",\"type\":\"interstitial\",\"pro\":2},"
                + "{\"id\":\"max_switchI\",\"platform\":\"max\",\"position\":\"switchI\",\"type\":\"interstitial\",\"pro\":1}]},"
                + "\"homeN\":{\"ad\":[{\"id\":\"\",\"platform\":\"admob\",\"position\":\"homeN\",\"type\":\"native\",\"pro\":2},"
                + "{\"id\":\"max_homeN\",\"platform\":\"max\",\"position\":\"homeN\",\"type\":\"native\",\"pro\":1}]}}", AdCore.class);
        // switchI is an interstitial requested without an activity; homeN is a native placement
        // and gets the activity.
        AdRequestManager.INSTANCE.request(AdPlacement2.switchIPosition, null, null);
        AdRequestManager.INSTANCE.request(AdPlacement2.homeNPosition, activity, null);
        AdTestSupport.await(() -> cached(AdPlacement.switchI) != null && cached(AdPlacement.homeN) != null);
        assertTrue(cached(AdPlacement.switchI).maxInterstitialAd.isReady());
        // The MAX native entry is served as a MaxAdView.
        assertTrue(cached(AdPlacement.homeN).createView(activity) instanceof MaxAdView);
    }

    /** An item that cannot load (a platform or a type the app does not know) still ends its request. */
    @Test
    public void unloadableItemsReleaseTheRequest() throws Exception {
        // Each placement has exactly one item and it cannot load, so the request runs out of items
        // and must still call its callback.
        AdConfigLoader.cachedConfig = new Gson().fromJson("{\"all\":[30,5],"
                + "\"switchI\":{\"ad\":[{\"id\":\"s\",\"platform\":\"unity\",\"position\":\"switchI\",\"type\":\"interstitial\",\"pro\":1}]},"
                + "\"homeN\":{\"ad\":[{\"id\":\"h\",\"platform\":\"admob\",\"position\":\"homeN\",\"type\":\"banner\",\"pro\":1}]}}", AdCore.class);
        AtomicInteger released = new AtomicInteger();
        Function0<Unit> onRelease = () -> {
            released.incrementAndGet();
            return Unit.INSTANCE;
        };
        AdRequestManager.INSTANCE.request(AdPlacement2.switchIPosition, null, onRelease);
        AdRequestManager.INSTANCE.request(AdPlacement2.homeNPosition, activity, onRelease);
        // Both callbacks must run. If an in-flight flag stayed set, a later request for that
        // placement would only swap callbacks, like the duplicate in the first test.
        AdTestSupport.await(() -> released.get() == 2);
        assertFalse(AdPlacement2.switchIPosition.loaded.get() || AdPlacement2.homeNPosition.loaded.get());
        // Nothing was cached, so neither unloadable item was counted as loaded.
        assertTrue(AdManager.resultList.isEmpty());
    }

    /** An AdMob native ad is cached and built into the big layout for indexN. */
    @Test
    public void nativeAdBuildsItsView() throws Exception {
        // With the bundled config, indexN is served by an AdMob native ad, and the activity is
        // passed in for its view.
        AdRequestManager.INSTANCE.request(AdPlacement2.indexNPosition, activity, null);
        AdTestSupport.await(() -> cached(AdPlacement.indexN) != null);
        AdResult ad = cached(AdPlacement.indexN);
        assertNotNull(ad.nativeAd);
        NativeAdView view = (NativeAdView) ad.createView(activity);
        // The headline text in adName must equal the ad's own headline, which shows that
        // createView filled the layout from the ad rather than only inflating it.
        assertEquals(ad.nativeAd.getHeadline(), ((TextView) view.findViewById(R.id.adName)).getText().toString());
        // The big layout must contain mediaView for the ad's media to be placed.
        assertNotNull(view.findViewById(R.id.mediaView));
    }
}
