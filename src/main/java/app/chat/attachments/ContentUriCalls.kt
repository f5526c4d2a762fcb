package app.chat.attachments

/** Receiver form of [isContentUri]: whether this is a content:// URI. */
fun String?.isContentUri(): Boolean = isContentUri(this)
