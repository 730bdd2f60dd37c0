/*
 * Holds the callback and the set of event names that EventForwarder checks, and registers one
 * forwarder bound to itself with the measurement SDK during construction.
 */
package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

public final class EventRouter {
    public final AnalyticsConnector.AnalyticsConnectorListener callback;
    public final Set<String> eventNames;

    public EventRouter(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.AnalyticsConnectorListener eventSinkListener) {
        this.callback = eventSinkListener;
        // Starts empty, so nothing is forwarded until names are added.
        this.eventNames = new HashSet();
        appMeasurementSdk.registerOnMeasurementEventListener(new EventForwarder(this));
    }
}
