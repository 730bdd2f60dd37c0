/*
 * Downloads a batch of response bodies to files under a save path and reports the outcome through
 * the manager's listener. StartDownloadJob runs the batch under a 70-second timeout.
 * StartDownloadBatchJob gets a map from startToDownloadCoroutine, whose keys are appended to
 * savePath, and sums the positive content lengths into manager.bytesTotal. DownloadEntriesJob then
 * launches one DownloadEntryJob per entry on the IO dispatcher, and the batch job waits for all of
 * them. Each entry adds its bytes to the shared manager.bytesDone under a lock and posts
 * percentages, saved files and errors to the main dispatcher, while the shared result counts
 * completely written files.
 */
package app.download

import app.download.DownloadManager as DownloadRequestState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.io.File
import java.util.HashMap
import kotlin.coroutines.resume
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink

/**
 * The counter is passed in rather than created here, so whoever built the job can see the count
 * the entry jobs write into it.
 */
internal class StartDownloadJob(
    onlineImageRequest: DownloadRequestState,
    private val result: Ref.IntRef,
) {
    private val manager: DownloadRequestState = onlineImageRequest
    /**
     * The 70000 ms limit covers the listing and every entry copy; on expiry withTimeout throws and
     * the also block is skipped. The batch job gets the timeout's scope for its child work and the
     * caller's scope as the one it cancels.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) =
        withTimeout(70000) {
            StartDownloadBatchJob(manager, coroutineScope, result).invoke(this)
        }.also {
            // StartDownloadBatchJob cancels this scope on every exit, in which case nothing more
            // is reported here.
            if (coroutineScope.isActive) {
                // A positive count reports progress with the number of saved files, while zero
                // reports every stored error and then completion.
                if (result.element > 0) {
                    manager.listener?.onProgress(result.element)
                } else {
                    for (header in manager.headers.entries) {
                        manager.listener?.onError(header.value)
                    }
                    manager.listener?.onComplete()
                    return@also
                }
                return@also
            }
            return@also
        }


    /**
     * Two scopes are in play: the one passed to invoke hosts the listing and copy coroutines,
     * while scope is the outer one cancelled at each return.
     */
    private class StartDownloadBatchJob(
        private val manager: DownloadRequestState,
        private val scope: CoroutineScope,
        private val result: Ref.IntRef,
    ) {
        suspend operator fun invoke(coroutineScope: CoroutineScope) {
            // Suspends until startToDownloadCoroutine resumes the continuation, with the entry map
            // or with null; it is handed a fresh empty map.
            val imageBodies = suspendCancellableCoroutine<HashMap<String, ResponseBody>?> { continuation ->
                coroutineScope.launch { startToDownloadCoroutine(
                    manager,
                    continuation,
                    manager.items,
                    hashMapOf(),
                ) }
            }
            // Null means there is nothing to copy: a stored error is reported only if exactly one
            // exists, and the outer scope is cancelled whether or not a listener is set.
            if (imageBodies == null) {
                if (manager.headers.size == 1) {
                    for (header in manager.headers.entries) {
                        manager.listener?.onError(header.value)
                    }
                }
                if (manager.listener == null) {
                    scope.cancel()
                    return
                } else {
                    manager.listener?.onComplete()
                    scope.cancel()
                    return
                }
            }

            // Unknown (-1) or zero lengths add nothing, e.g. lengths 4, -1 and 6 add 10; the sum
            // is added to whatever bytesTotal already held.
            for (imageBody in imageBodies.values) {
                if (imageBody.contentLength() > 0) {
                    manager.bytesTotal += imageBody.contentLength()
                }
            }
            // With no measurable bytes, the bodies are closed unread and the batch ends as a
            // failure.
            if (manager.bytesTotal <= 0) {
                imageBodies.values.forEach { it.close() }
                for (header in manager.headers.entries) {
                    manager.listener?.onError(header.value)
                }
                manager.listener?.onComplete()
                // Ends the job here, as every other exit does, so StartDownloadJob does not
                // report the errors and the completion a second time.
                scope.cancel()
                return
            }
            // waits until every launched entry download has finished
            kotlinx.coroutines.coroutineScope {
                DownloadEntriesJob(imageBodies, manager, result).invoke(this)
            }
            // Progress here carries the count of saved files rather than a percentage, and
            // completion is reported only when no file was saved.
            if (result.element > 0) {
                manager.listener?.onProgress(result.element)
            } else {
                manager.listener?.onComplete()
            }
            scope.cancel()
        }
    }

    /**
     * Launches and returns at once; the coroutineScope block in the batch job does the waiting.
     */
    private class DownloadEntriesJob(
        private val map: HashMap<String, ResponseBody>,
        private val manager: DownloadRequestState,
        private val result: Ref.IntRef,
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            for (entry in map.entries) {
                scope.launch(Dispatchers.IO) {
                    DownloadEntryJob(manager, entry, result).invoke(this)
                }
            }
        }

        /**
         * Copies one body to savePath + key, with the key appended as is, so any path separator
         * must already be part of one of them.
         */
        private class DownloadEntryJob(
            private val manager: DownloadRequestState,
            private val entry: MutableMap.MutableEntry<String, ResponseBody>,
            private val result: Ref.IntRef,
        ) {
            suspend operator fun invoke(scope: CoroutineScope) {
                // The block does the whole copy synchronously on the IO thread and resumes before
                // it returns, so the result is true only when the file's length matches
                // contentLength.
                val isDownloaded = suspendCancellableCoroutine<Boolean> { continuation ->
                    try {
                        val file = File(manager.savePath + entry.key)
                        var source: BufferedSource? = null
                        var sink: BufferedSink? = null
                        try {
                            val body = entry.value
                            // Returning here still runs the finally below, which then sees the
                            // continuation already resumed.
                            if (body.contentLength() <= 0) {
                                body.close()
                                continuation.resume(false)
                                return@suspendCancellableCoroutine
                            }
                            if (file.exists()) {
                                file.delete()
                            }
                            sink = file.sink(false).buffer()
                            // Each read fills the sink's own buffer with up to 1048576 bytes, and
                            // emitCompleteSegments writes only whole segments to the file.
                            val buffer = sink.buffer
                            source = body.source()
                            while (true) {
                                val read = source.read(buffer, 1048576)
                                if (read == -1L) break
                                // The thrown CancellationException is an Exception, so the catch
                                // below deletes the partial file.
                                if (!scope.isActive) {
                                    throw CancellationException("canceled")
                                }
                                sink.emitCompleteSegments()
                                // The entries share bytesDone, so each adds its chunk under the lock.
                                val progress = synchronized(manager) {
                                    // For example, 3 MiB done of 12 MiB total gives 25; the
                                    // percentage is computed inside the lock so it matches this
                                    // addition.
                                    manager.bytesDone += read
                                    (manager.bytesDone / manager.bytesTotal.toDouble() * 100).toInt()
                                }
                                // These are children of the entry's scope, so they are dropped
                                // once that scope is cancelled.
                                scope.launch(Dispatchers.Main) {
                                    manager.listener?.onStatus(progress)
                                }
                            }
                        } catch (e: Exception) {
                            // drop a partially written file
                            if (file.length() != entry.value.contentLength() && file.exists()) {
                                file.delete()
                            }
                        } finally {
                            // Closing the sink writes out the bytes still buffered, so the length
                            // check below sees the whole file.
                            source?.close()
                            sink?.close()
                            // A zero-length body has already resumed with false above.
                            if (!continuation.isActive) return@suspendCancellableCoroutine
                            // Only positive lengths reach this check, so a file deleted on
                            // failure, with length 0, fails it.
                            val isLengthValid = file.length() == entry.value.contentLength()
                            if (isLengthValid) {
                                scope.launch(Dispatchers.Main) {
                                    manager.listener?.onSaved(file)
                                }
                                continuation.resume(true)
                            } else {
                                // The error reported is whatever manager.headers holds under this
                                // entry's key; a key with no value reports nothing.
                                manager.headers[entry.key]?.let { exception ->
                                    manager.listener?.onError(exception)
                                }
                                continuation.resume(false)
                            }
                        }
                    } catch (e: Exception) {
                        // A stream that fails to close still ends this entry, as not downloaded.
                        if (continuation.isActive) continuation.resume(false)
                    }
                }

                if (isDownloaded) {
                    // result ends up holding the number of files written completely.
                    // The entries finish concurrently, so each adds under the lock.
                    synchronized(result) { result.element++ }
                } else {
                    // Entries that were not written, zero-length ones included, report the stored
                    // error for their key.
                    manager.headers[entry.key]?.let { exception ->
                        manager.listener?.onError(exception)
                    }
                }
            }
        }

    }


}
