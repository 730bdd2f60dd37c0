package adrequest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;

import java.util.function.BooleanSupplier;

import holders.PlacementHolder;

import org.robolectric.RuntimeEnvironment;

/** Resets the ad code's process-wide state between tests and waits for its asynchronous work. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    static void reset() {
        // MMKV has to be initialized before the stats store is cleared or read.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AdStatsStore.store.clearAll();
        AdManager.resultList.clear();
        AdConfigLoader.cachedConfig = null;
        // Every placement holder is listed; one left out would keep a loaded flag or callback from
        // an earlier test.
        for (PlacementHolder holder : new PlacementHolder[]{AdPlacement2.loadingIPosition, AdPlacement2.intoIPosition,
                AdPlacement2.switchIPosition, AdPlacement2.downloadIPosition, AdPlacement2.previewBackIPosition,
                AdPlacement2.indexNPosition, AdPlacement2.homeNPosition, AdPlacement2.albumNPosition}) {
            holder.loaded.set(false);
            holder.callback = null;
        }
    }

    /** Runs the main looper until the condition holds (the loads run on IO, then on main). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give about five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Posted main-thread work runs before each check, so a condition set from a
            // main-thread callback can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
