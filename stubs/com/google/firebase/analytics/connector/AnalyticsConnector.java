// Stand-in for Firebase's com.google.firebase.analytics.connector.AnalyticsConnector (not served
// here): the listener type the app's connector fragments call.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
