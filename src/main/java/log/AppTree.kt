package log

import timber.log.Timber

/**
 * The app's Timber tree: logs only when enabled, optionally prefixed with the thread's name and
 * with the tag (the calling class).
 */
class AppTree(private val showThread: Boolean, private val showTag: Boolean, private val enabled: Boolean) :
    Timber.DebugTree() {
    /**
     * Priority is ignored. When disabled nothing logs; when enabled every level does.
     */
    override fun isLoggable(tag: String?, priority: Int) = enabled

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        var text = message
        if (showTag) text = "(${tag ?: ""}) $text"
        // The thread prefix is added last, so it comes first, as in "[main] (Tag) message".
        if (showThread) text = "[${Thread.currentThread().name}] $text"
        super.log(priority, tag, text, t)
    }
}
