/*
 * Forwards each measurement event whose origin is non-null and not "crash" and whose name is
 * absent from DownloadListener.excludedEvents. It sends the name, timestamp and original params in
 * one bundle to the registrar's callback with message id 3.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class RawEventListener implements AppMeasurementSdk.OnEventListener {
    public final RawEventRegistrar registrar;

    public RawEventListener(RawEventRegistrar rawEventRegistrar) {
        this.registrar = rawEventRegistrar;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (origin != null && !origin.equals("crash")) {
            Set<String> excluded = DownloadListener.excludedEvents;
            // The cast requires excludedEvents to be a HashSet; any other Set type throws
            // ClassCastException here.
            if (!((HashSet) excluded).contains(name)) {
                Bundle payload = new Bundle();
                payload.putString("name", name);
                payload.putLong("timestampInMillis", timestampInMillis);
                payload.putBundle("params", params);
                this.registrar.callback.onMessageTriggered(3, payload);
            }
        }
    }
}
