package app.parse

import app.consent.ResultHelper
import app.http.url
import app.model.HttpResponse

/**
 * Adds one query parameter after "?" or "&" as the link needs; a link already ending in either
 * gets the parameter straight after it.
 */
fun String.appendQueryParameter(parameter: String): String = when {
    // For example, "a?" gives "a?b=1", "a?x=1" gives "a?x=1&b=1", and "a" gives "a?b=1".
    endsWith("?") || endsWith("&") -> this + parameter
    contains("?") -> "$this&$parameter"
    else -> "$this?$parameter"
}

/**
 * GETs this URL as text; a response of any status comes back with its code.
 */
suspend fun String.loadTxtFile(): HttpResponse =
    ResultHelper.request(url(), PostParseResults()).getOrThrow()
