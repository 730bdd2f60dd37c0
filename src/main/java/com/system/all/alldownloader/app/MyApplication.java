package com.system.all.alldownloader.app;

import android.app.Application;

import com.system.all.alldownloader.db.AppDatabase;

/**
 * The part of the app's Application (pending/.../MyApplication.kt) that the code back so far needs:
 * the instance other classes reach the app through, and the context the history database opens
 * with. The Kotlin file replaces this one when it comes back.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because other code reaches the application through instance.
        instance = this;
        AppDatabase.appContext = this;
    }
}
