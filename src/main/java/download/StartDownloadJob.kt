package download

/** MainActivity's name for downloader.DownloadTask. */
typealias StartDownloadJob = downloader.DownloadTask
