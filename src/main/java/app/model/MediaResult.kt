package app.model

import app.dialog.ParseStatus

/**
 * The media of one post page, the outcome and the HTTP code it came with.
 */
data class MediaResult(val result: List<MediaItem>, val status: ParseStatus, val code: Int = 0)
