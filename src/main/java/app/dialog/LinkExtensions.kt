package app.dialog

// The link rules in the form Kotlin callers use them.
fun String.isInstagramPostUrl() = LinkUtils.isInstagramPostUrl(this)

/**
 * Unlike its neighbours, this takes no receiver.
 */
fun isNetworkConnected() = LinkUtils.isNetworkConnected()

fun String.isParsableUrl() = LinkUtils.isParsableUrl(this)
