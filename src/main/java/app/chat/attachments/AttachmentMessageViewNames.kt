package app.chat.attachments

/** The attachment message view, under the names the channel screen knows it by. */
typealias AttachmentWithPreviewMessageView = AttachmentMessageView
