package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's String.startsWith as Java calls it; the mask tells which arguments were left at their
 * default (bit 2: ignoreCase, whose default is false).
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        // When mask bit 2 is set, ignoreCase falls back to its default, false, whatever value was
        // passed.
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
