package app.chat.attachments

/** Property form of [isContentUri]: whether this is a content:// URI. */
val String?.isContentUri: Boolean
    get() = isContentUri(this)
