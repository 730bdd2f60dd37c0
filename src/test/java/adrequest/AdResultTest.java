/*
 * Drives the interstitial flow end to end under Robolectric. A placement request loads an ad,
 * AdManager hands it out through pollCachedAd$default, and AdResult.show reports back through its
 * callback field. Each test starts from AdTestSupport.reset, because the managers, the stats store
 * and the placement holders are process-wide instances that would otherwise carry loaded ads and
 * counts from one test into the next. Loads finish asynchronously, so every check waits in
 * AdTestSupport.await, which idles the main looper until its condition holds.
 */
package adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.system.all.alldownloader.adcore.bean.AdCore;

import java.util.ArrayList;
import java.util.List;

import ads.result.AdResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResultTest {
    /**
     * Recorder fills this list in the order the callbacks arrive, so the assertions check the
     * order as well as the content.
     */
    private final List<String> events = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        AdTestSupport.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Records what the ad reports, calling through to the base callback as the app's screens do. */
    private final class Recorder extends AdPositionCallback {
        @Override
        public void validatePosition(AdPlacement adPlacement) {
            super.validatePosition(adPlacement);
            events.add("shown " + adPlacement);
        }

        @Override
        public void loadAd(AdPlacement adPlacement) {
            super.loadAd(adPlacement);
            events.add("closed " + adPlacement);
        }
    }

    private AdResult loadInto() throws InterruptedException {
        AdRequestManager.INSTANCE.request(AdPlacement2.intoIPosition, null, null);
        // The request loads off the main thread, so polling at once could find the placement still
        // empty; waiting for hasNoValidAd to turn false puts the two steps in order.
        AdTestSupport.await(() -> !AdManager.instance.hasNoValidAd(AdPlacement.intoI));
        return AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.intoI, false, false, 6);
    }

    /** Showing counts the show, tells the callback shown then closed, preloads the next intoI ad and drops the spent one. */
    @Test
    public void showReportsShownThenClosedAndPreloads() throws Exception {
        AdResult ad = loadInto();
        ad.show(activity);
        // The callback is attached after show, yet both events are expected, so they are delivered
        // later, when await idles the main looper.
        ad.callback = new Recorder();
        // Waiting also for a valid intoI ad again shows that the spent ad led to a new load.
        AdTestSupport.await(() -> events.size() == 2 && !AdManager.instance.hasNoValidAd(AdPlacement.intoI));
        assertEquals(List.of("shown intoI", "closed intoI"), events);
        assertEquals(1, AdStatsStore.instance.getPositionActionCount(AdPlacement.intoI, AdAction.show));
        assertNull(ad.interstitialAd);
    }

    /** An AdMob interstitial that fails to show (shown already) still tells its callback it is over, and is dropped. */
    @Test
    public void failedShowStillClosesForTheWaiter() throws Exception {
        AdResult ad = loadInto();
        ad.callback = new Recorder();
        // Showing the wrapped interstitial directly uses it up, so the later ad.show fails; idling
        // first lets that direct show settle.
        ad.interstitialAd.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ad.show(activity);
        AdTestSupport.await(() -> events.size() == 1);
        assertEquals(List.of("closed intoI"), events);
        assertNull(ad.interstitialAd);
        // After the failed show, the placement's loaded flag drops back to false.
        AdTestSupport.await(() -> !AdPlacement2.intoIPosition.loaded.get());
    }

    /** A MAX interstitial reports displayed, then hidden, through the same callback. */
    @Test
    public void maxShowReportsShownThenClosed() throws Exception {
        // Replaces the loaded configuration with a single switchI entry on the max platform, so
        // the request goes to MAX instead of AdMob.
        AdConfigLoader.cachedConfig = new Gson().fromJson("{\"all\":[30,5],\"switchI\":{\"ad\":[{\"id\":\"max_switchI\","
                + "\"platform\":\"max\",\"position\":\"switchI\",\"type\":\"interstitial\",\"pro\":1}]}}", AdCore.class);
        AdRequestManager.INSTANCE.request(AdPlacement2.switchIPosition, null, null);
        AdTestSupport.await(() -> !AdManager.instance.hasNoValidAd(AdPlacement.switchI));
        AdResult ad = AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.switchI, false, false, 6);
        ad.show(activity);
        ad.callback = new Recorder();
        AdTestSupport.await(() -> events.size() == 2 && !AdPlacement2.switchIPosition.loaded.get());
        assertEquals(List.of("shown switchI", "closed switchI"), events);
        // The total is 1 because reset cleared the stats store before this test.
        assertEquals(1, AdStatsStore.instance.getTotalShows());
    }
}
