/*
 * Keeps the callback that RawEventListener reports to and, on construction, registers a listener
 * bound to itself with the measurement SDK, so each instance adds one more listener.
 */
package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class RawEventRegistrar {
    public final AnalyticsConnector.AnalyticsConnectorListener callback;

    public RawEventRegistrar(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.AnalyticsConnectorListener eventSinkListener) {
        this.callback = eventSinkListener;
        appMeasurementSdk.registerOnMeasurementEventListener(new RawEventListener(this));
    }
}
