package app.channel.contact

/**
 * Whether an attachment is available locally after a download was observed.
 */
enum class DownloadResult {
    NOT_DOWNLOADED,
    SUCCESS
}
