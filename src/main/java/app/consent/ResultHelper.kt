package app.consent

import app.converter.ResponseConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ResultHelper {
    // The client every app request goes through.
    @JvmStatic
    var client = OkHttpClient()

    /**
     * Rethrows the exception a coroutine step was resumed with, if any.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        // Result.success keeps the raw value, and getOrThrow rethrows when that value is a failure
        // made by createFailure.
        Result.success(result).getOrThrow()
    }

    /**
     * The value a coroutine step is resumed with when it failed with the exception.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun createFailure(exception: Throwable): Any = kotlin.createFailure(exception)

    /**
     * Sends the request and turns its response with the parser; a failure to get a response comes
     * back as a failed Result. Cancelling the caller cancels the call.
     */
    suspend fun <T> request(request: Request.Builder, parser: ResponseConverter<T>): Result<T> = runCatching {
        suspendCancellableCoroutine { cont ->
            val call = client.newCall(request.build())
            // If the caller is already cancelled, this runs at once and cancels the call.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                // Inside runCatching, this IOException becomes a failed Result rather than a
                // throw.
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response even when the parser throws, and a parser error
                    // fails the Result like a network error.
                    val parsed = runCatching { response.use { parser.onParse(it) } }
                    parsed.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
                }
            })
        }
    }

    /**
     * The last value a progression from start by step reaches without passing end.
     */
    @JvmStatic
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
        IntProgression.fromClosedRange(start, end, step).last

    /**
     * Modulo whose result takes the sign of the divisor: mod(-1, 4) is 3.
     */
    @JvmStatic
    fun mod(a: Long, b: Long): Long {
        // Kotlin's % keeps the dividend's sign: -1 % 4 is -1, and adding 4 gives 3.
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }
}
