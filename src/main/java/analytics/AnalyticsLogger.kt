package analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events and user properties, handed to Firebase Analytics (the default
 * FirebaseApp's context). Parameter values are sent as strings.
 */
object AnalyticsLogger {
    /**
     * Looked up on every use; getInstance hands back the same client each time, so nothing is kept
     * here.
     */
    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

    /** Creates the Firebase Analytics client now, so the events that follow reach a ready one. */
    fun init() {
        analytics
    }

    fun logEvent(name: String, params: Map<String, *>?) {
        val bundle = params?.let {
            // Each value is sent as its toString, and a null value as null. A null map sends the
            // event with no parameters.
            Bundle().apply { it.forEach { (key, value) -> putString(key, value?.toString()) } }
        }
        analytics.logEvent(name, bundle)
    }

    fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }

    // Other callers' names for logEvent and setUserProperty.
    fun log(name: String, params: Map<String, *>?) = logEvent(name, params)

    fun setProperty(name: String, value: String?) = setUserProperty(name, value)

    /** Events are handed to Firebase Analytics as they come, so nothing waits to be sent. */
    fun flush() {}
}
