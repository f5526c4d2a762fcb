package app.chat.attachments

/** Receiver form of [isImageMimeType]: true for "image/..." types. */
fun String.isImageMimeType(): Boolean = isImageMimeType(this)
