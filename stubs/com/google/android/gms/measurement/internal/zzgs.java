// Stand-in for Google Play services measurement's internal com.google.android.gms.measurement.internal.zzgs
// (its own name inside that SDK; not served here). zza gives the SDK's internal name for an event
// name, or null when it has none; the stand-in keeps no such table, so every name stays as it is.
package com.google.android.gms.measurement.internal;

public final class zzgs {
    private zzgs() {
    }

    public static String zza(String name) {
        return null;
    }
}
