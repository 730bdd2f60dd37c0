/*
 * Declares one streaming GET whose full URL is given per call, with the response body returned
 * through a Kotlin continuation.
 */
package app.download;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    @GET
    @Streaming
    Object getFile(@Url String url, Continuation<? super ResponseBody> continuation);

}
