package app.converter

import app.model.HttpResponse
import okhttp3.Response

/**
 * Turns a response into the subclass's type argument; every subclass asks for HttpResponse, so a
 * response of any status becomes HttpResponse(body, code, isSuccess).
 */
abstract class ResponseConverter<T> {
    /**
     * Unchecked cast: a subclass whose T is not HttpResponse fails where the caller uses the
     * value. A null body becomes empty text.
     */
    @Suppress("UNCHECKED_CAST")
    open fun onParse(response: Response): T =
        HttpResponse(response.body?.string() ?: "", response.code, response.isSuccessful) as T
}
