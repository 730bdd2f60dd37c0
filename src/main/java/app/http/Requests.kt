package app.http

import okhttp3.Request

/**
 * A GET request for this URL; a form body or headers can still be added before it is sent.
 */
fun String.url(): Request.Builder = Request.Builder().url(this)
