/*
 * Holds a string-keyed map of A/B testing instances and the analytics connector provider passed
 * in. The map starts empty, and the context argument is accepted but not kept.
 */
package app.components;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Provider;

import com.google.firebase.abt.FirebaseABTesting;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    public final Map<String, FirebaseABTesting> components;
    public final Provider<AnalyticsConnector> provider;

    public ComponentRegistry(Context context, Provider<AnalyticsConnector> provider) {
        this.components = new HashMap<>();
        this.provider = provider;
    }

}
