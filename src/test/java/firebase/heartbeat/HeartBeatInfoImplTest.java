/*
 * Checks the codes HeartBeatInfoImpl returns for per-SDK tags. The codes depend on whether the tag
 * and the global beat were already recorded today in the FirebaseAppHeartBeat preferences.
 * Backdating a stored timestamp by two days makes that beat count as due again. The test runs
 * under the plain Application class instead of the manifest's own.
 */
package firebase.heartbeat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartBeatInfoImplTest {
    @Test
    public void eachTagAndTheGlobalBeatCountOncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatInfo info = new HeartBeatInfoImpl(context, Collections.emptySet());
        // The codes differ by what is new today. The first call finds both the tag and the global
        // beat unrecorded. fire-b then finds only itself unrecorded, and the repeated fire-a finds
        // both already recorded.
        assertEquals(4, info.getHeartBeatCode("fire-a"));
        assertEquals(2, info.getHeartBeatCode("fire-b"));
        assertEquals(1, info.getHeartBeatCode("fire-a"));

        SharedPreferences prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        // Two days back is past the once-per-day window. Backdating the global key first changes
        // fire-b's code; backdating fire-a alone then changes its code.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        prefs.edit().putLong("fire-global", twoDaysAgo).commit();
        assertEquals(3, info.getHeartBeatCode("fire-b"));
        prefs.edit().putLong("fire-a", twoDaysAgo).commit();
        assertEquals(2, info.getHeartBeatCode("fire-a"));
    }
}
