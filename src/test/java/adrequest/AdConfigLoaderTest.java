/*
 * Checks that, with no remote value, the ad configuration comes from the bundled file. It also
 * checks that its intoI list, an indexN entry and the daily limits read back with the expected
 * values.
 */
package adrequest;

import static org.junit.Assert.assertEquals;

import com.system.all.alldownloader.adcore.bean.AdCore;
import com.system.all.alldownloader.adcore.bean.AdItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    /** Remote Config has no value here (""), so the bundled admob.json is the config. */
    @Test
    public void emptyRemoteValueFallsBackToBundledConfig() {
        AdCore config = AdConfigLoader.instance.loadAdConfig(0);
        List<AdItem> intoI = config.getIntoI().getAd();
        assertEquals(2, intoI.size());
        assertEquals(AdPlacement.intoI, intoI.get(0).getPosition());
        assertEquals(AdType.Interstitial, intoI.get(0).getType());
        // Entry 1 of the bundled indexN list is a MAX native ad.
        assertEquals("max", config.getIndexN().getAd().get(1).getPlatform());
        assertEquals(AdType.Native, config.getIndexN().getAd().get(1).getType());
        // In the $default helpers, mask 1 marks the first argument as left at its default, so the
        // 0 passed is not used. The bundled limits give 30 shows and 5 clicks.
        assertEquals(30, AdConfigLoader.getShowLimit$default(AdConfigLoader.instance, 0, 1));
        assertEquals(5, AdConfigLoader.getClickLimit$default(AdConfigLoader.instance, 0, 1));
    }
}
