package app.chat.attachments

/**
 * What the preview area of an attachment message shows: the spinner while the server builds the
 * preview, nothing extra when there is no preview, or the failed hint.
 */
enum class AttachmentPreviewStatus {
    PROCESSING,
    NOT_AVAILABLE,
    FAILED;

    companion object {
        /**
         * The preview image has loaded: spinner and hint are hidden, as for NOT_AVAILABLE.
         */
        val SUCCESS = NOT_AVAILABLE
    }
}
