package app.model

import app.dialog.DownloadType
import app.dialog.ParseStatus

/**
 * What a parser found: file name to media URL, the outcome, the platform and the HTTP code.
 */
data class ParseResult(
    val items: Map<String, String>,
    val status: ParseStatus,
    val downloadType: DownloadType,
    val code: Int = 0,
)
