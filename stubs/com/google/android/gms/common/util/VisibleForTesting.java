// Stand-in for Google Play services' com.google.android.gms.common.util.VisibleForTesting (not
// served here): a marker annotation.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
