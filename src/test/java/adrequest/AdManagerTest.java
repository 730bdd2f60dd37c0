/*
 * Tests the ad cache and the daily counters. Cached ads are served highest pro first and only
 * while fresh. Once the show or click totals reach the configured limits, the cache serves
 * nothing. Each test builds ads from JSON items and works on the shared singletons after a reset.
 */
package adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    /**
     * Builds a homeN result from an AdMob native item in which only the id and pro vary. Gson
     * fills AdItem from the JSON text.
     */
    private static AdResult result(String id, int pro) {
        AdItem item = new Gson().fromJson("{\"id\":\"" + id + "\",\"platform\":\"admob\",\"position\":\"homeN\",\"type\":\"native\",\"pro\":" + pro + "}", AdItem.class);
        return new AdResult(AdPlacement.homeN, item);
    }

    /** Peek and poll hand out the highest pro first; ads older than 50 minutes don't count. */
    @Test
    public void cacheServesHighestPriorityWithinWindow() {
        AdResult low = result("low", 1);
        AdResult high = result("high", 3);
        AdResult stale = result("stale", 5);
        // Backdated 51 minutes, one past the window, so this ad is passed over even though its pro
        // of 5 is the highest.
        stale.createdTime = System.currentTimeMillis() - 51 * 60 * 1000L;
        AdManager.instance.addToCache(low);
        AdManager.instance.addToCache(stale);
        AdManager.instance.addToCache(high);

        // getCachedAd only peeks, so high stays cached and the next poll returns the same object.
        // Mask 6 sets bits 1 and 2, marking both booleans as left at their defaults.
        assertSame(high, AdManager.getCachedAd(AdManager.instance, AdPlacement.homeN, false, false, 6));
        assertSame(high, AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.homeN, false, false, 6));
        // With high removed, low is the only fresh ad, so the second poll returns it. The stale
        // one never counts, so hasNoValidAd is true and the third poll gives null.
        assertSame(low, AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.homeN, false, false, 6));
        assertTrue(AdManager.instance.hasNoValidAd(AdPlacement.homeN));
        assertNull(AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.homeN, false, false, 6));
    }

    /** Shows and clicks are counted per placement and in total; the config's daily limits stop serving ads. */
    @Test
    public void countsReachingTheDailyLimitStopServing() {
        // An ad is cached here, so the final null can come only from the limit check, not from an
        // empty cache.
        AdManager.instance.addToCache(result("a", 1));
        AdStatsStore.instance.recordAction(AdPlacement.homeN, AdAction.show);
        AdStatsStore.instance.recordAction(AdPlacement.homeN, AdAction.show);
        AdStatsStore.instance.recordAction(AdPlacement.indexN, AdAction.click);
        // The two homeN shows count both in the total and in homeN's tally. The indexN click
        // counts toward neither homeN's clicks nor any show figure.
        assertEquals(2, AdStatsStore.instance.getTotalShows());
        assertEquals(2, AdStatsStore.instance.getPositionActionCount(AdPlacement.homeN, AdAction.show));
        assertEquals(0, AdStatsStore.instance.getPositionActionCount(AdPlacement.homeN, AdAction.click));
        // One click is below the click limit of 5 and two shows are below 30, so the limit is not
        // reached yet.
        assertFalse(AdPlacement2.checkAdLimit(AdPlacement.homeN));

        for (int i = 0; i < 4; i++) {
            AdStatsStore.instance.recordAction(AdPlacement.indexN, AdAction.click);
        }
        // Four more clicks bring the total to 5. homeN is then blocked even though every click was
        // on indexN, because the check uses the total across placements.
        assertEquals(5, AdStatsStore.instance.getTotalClicks());
        assertTrue(AdPlacement2.checkAdLimit(AdPlacement.homeN));
        // With the limit reached, getCachedAd returns null even though ad a is still in the cache.
        assertNull(AdManager.getCachedAd(AdManager.instance, AdPlacement.homeN, false, false, 6));
    }
}
