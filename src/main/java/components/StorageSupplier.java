/*
 * Hands out one HeartBeatStorage shared by the whole process: get builds it from the supplier's
 * context the first time it is asked, then returns that same object on every later call.
 */
package components;

import android.content.Context;

import firebase.heartbeat.HeartBeatStorage;
import com.google.firebase.inject.Provider;

/**
 * Supplies the one heartbeat storage of the process, made on first use.
 */
public final class StorageSupplier implements Provider<HeartBeatStorage> {
    private final Context context;

    public StorageSupplier(Context context) {
        this.context = context;
    }

    @Override
    public HeartBeatStorage get() {
        // Locking on the class makes the null check and the creation one step, so two threads
        // calling get at once cannot each build a storage; once the instance exists, any other
        // supplier's context goes unused.
        synchronized (HeartBeatStorage.class) {
            if (HeartBeatStorage.instance == null) {
                HeartBeatStorage.instance = new HeartBeatStorage(context);
            }
            return HeartBeatStorage.instance;
        }
    }
}
