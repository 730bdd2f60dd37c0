// Stand-in for Google Play services measurement's com.google.android.gms.measurement.api.AppMeasurementSdk
// (not served here): one instance; an event logged through it reaches every registered listener.
package com.google.android.gms.measurement.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementSdk {
    private static AppMeasurementSdk instance;
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    private AppMeasurementSdk() {
    }

    public static synchronized AppMeasurementSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurementSdk();
        }
        return instance;
    }

    /**
     * This stub records and uploads nothing; it only hands the event to each registered listener,
     * unlike the SDK, which logs it.
     */
    public void logEvent(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }
}
