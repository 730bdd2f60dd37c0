/*
 * Checks that analytics events are relayed to an AnalyticsConnector listener. RawEventRegistrar
 * and EventRouter are both attached to one AppMeasurementSdk, and the router watches the names in
 * its eventNames. The listener flattens each callback to text. The expected list therefore fixes
 * the order, type 3 before type 2, and shows that the two direct sdk.logEvent calls, whose names
 * are not watched, add nothing.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsForwardingTest {
    /** The app's events reach the connector listeners: type 3 with name and params, type 2 for watched names. */
    @Test
    public void measurementEventsAreRelayed() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        AppMeasurementSdk sdk = AppMeasurementSdk.getInstance(app);
        List<String> relayed = new ArrayList<>();
        // Type 3 extras carry the event name and its params bundle; the other type carries an
        // events string.
        AnalyticsConnector.AnalyticsConnectorListener listener = (id, extras) -> relayed.add(id + " "
                + (id == 3 ? extras.getString("name") + " " + extras.getBundle("params").getString("all_1") : extras.getString("events")));
        new RawEventRegistrar(sdk, listener);
        EventRouter router = new EventRouter(sdk, listener);
        router.eventNames.add("mainpage_ins");

        AnalyticsLogger.INSTANCE.logEvent("mainpage_ins", Map.of("all_1", "share"));
        sdk.logEvent("app", "_ai", new Bundle());
        sdk.logEvent("crash", "app_exception", new Bundle());

        assertEquals(List.of("3 mainpage_ins share", "2 mainpage_ins"), relayed);
    }
}
