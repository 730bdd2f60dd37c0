package app.model

/**
 * One media file a parser found: the file name to save it under and its URL.
 */
data class MediaItem(val name: String, val url: String)
