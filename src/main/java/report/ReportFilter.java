package report;

/**
 * Decides whether a not-responding main thread is worth a report: only when its stack runs code
 * beyond the platform's own (an idle main thread waits inside the looper, platform code only).
 */
public final class ReportFilter {
    /**
     * Each prefix ends in a dot, so a package that only begins with the same letters is not
     * treated as platform code.
     */
    private static final String[] PLATFORM = {"java.", "javax.", "jdk.", "sun.", "libcore.", "dalvik.",
            "android.", "androidx.", "com.android.", "kotlin.", "kotlinx."};

    private ReportFilter() {
    }

    public static boolean shouldReport(Thread thread) {
        // One frame outside the listed prefixes is enough to report. An empty stack, as a finished
        // thread gives, reports nothing.
        for (StackTraceElement element : thread.getStackTrace()) {
            if (!isPlatform(element.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPlatform(String className) {
        for (String prefix : PLATFORM) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
