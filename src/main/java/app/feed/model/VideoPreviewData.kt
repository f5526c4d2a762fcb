package app.feed.model

/**
 * A row of the video_preview_data table: the thumbnail of a video widget.
 */
data class VideoPreviewData(
    @JvmField val widgetId: String,
    @JvmField val thumbnailUrl: String?
) {
    companion object {
        val EMPTY = VideoPreviewData("", null)
    }
}
