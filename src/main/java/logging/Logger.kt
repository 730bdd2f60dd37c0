package logging

import timber.log.Timber

/**
 * The app's debug log, over Timber.
 */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }
}
