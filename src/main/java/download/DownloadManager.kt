package download

import android.content.Context

/**
 * Holds the application context for the download code.
 */
object DownloadManager {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        // Only the application context is kept, so a passed activity is never held. Reading
        // context before init throws.
        this.context = context.applicationContext
    }
}
