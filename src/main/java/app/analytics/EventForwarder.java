/*
 * Listens for measurement events and forwards only those whose name is in the owning router's
 * eventNames set. It puts the name under the key "events" and passes it to the router's callback
 * with message id 2; any other name is dropped.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgs;

import java.util.Set;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventRouter router;

    public EventForwarder(EventRouter eventRouter) {
        this.router = eventRouter;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (this.router.eventNames.contains(name)) {
            Bundle payload = new Bundle();
            Set<String> excluded = DownloadListener.excludedEvents;
            // When this call returns a non-null value, that value replaces the name that is sent
            // on.
            String mapped = zzgs.zza(name);
            if (mapped != null) {
                name = mapped;
            }
            payload.putString("events", name);
            this.router.callback.onMessageTriggered(2, payload);
        }
    }
}
