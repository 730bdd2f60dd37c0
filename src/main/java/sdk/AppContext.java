package sdk;

import android.content.Context;

import com.system.all.alldownloader.app.MyApplication;

/**
 * The application context for code that runs outside any screen.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        // Callers get the application rather than an activity, so keeping this context holds no
        // screen.
        return MyApplication.getInstance();
    }
}
