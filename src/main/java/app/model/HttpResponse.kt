package app.model

/**
 * A response as the parsers read it: the body text, the HTTP code and whether it is a 2xx.
 */
data class HttpResponse(val body: String, val code: Int, val isSuccess: Boolean)
