package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import events.EventSink;

public final class RawEventRegistrar {
    public final EventSink.EventSinkListener callback;

    public RawEventRegistrar(AppMeasurementSdk appMeasurementSdk, EventSink.EventSinkListener eventSinkListener) {
        this.callback = eventSinkListener;
        // Each new instance registers one more listener with the SDK.
        appMeasurementSdk.registerOnMeasurementEventListener(new RawEventListener(this));
    }
}
