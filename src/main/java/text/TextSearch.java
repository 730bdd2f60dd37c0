package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence.contains as Java calls it; the mask tells which arguments were left at
 * their default (bit 2: ignoreCase, whose default is false).
 */
public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        // When mask bit 2 is set, ignoreCase falls back to its default, false, whatever value was
        // passed.
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
